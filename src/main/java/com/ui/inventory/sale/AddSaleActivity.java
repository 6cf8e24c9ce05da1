/*
 * Builds one sale on screen. Each product line the user adds goes into a sale row list and a
 * parallel GST row list, shown in two recycler views, and a running subtotal feeds the discount,
 * total and balance fields. Add checks the line inputs against the cached product list and stock,
 * then appends a new row or replaces the one opened by onEdit; onDelete removes a row from both
 * lists at the same index. Text watchers on the product, discount and received fields fill in
 * prices and recompute amounts as the user types. Save checks the customer, adds a summary built
 * from the displayed amounts, caches the lists and bulk-inserts them through the sale business
 * object; on success it resets the form and opens the billing screen.
 */
package com.ui.inventory.sale;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InputValidate;
import com.solnonia.lib.util.InvUtilAmt;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.KeyBoardUtil;
import com.solnonia.model.GstTO;
import com.solnonia.model.ImageTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.SaleTO;
import com.ui.inventory.R;
import com.ui.inventory.common.DatePickListener;
import com.ui.inventory.common.ImageGridViewAdapter;
import com.ui.inventory.custom.NCArrayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class AddSaleActivity extends AppCompatActivity
        implements AddSaleAdapter.ItemClickListener {

    /**
     * Sale rows, one per added line. gstTOList holds the GST row for the same line at the same
     * index, and onEdit and onDelete read both lists at the index the sale adapter reports.
     */
    private List<ObjectTO> saleTOList;
    private List<ObjectTO> gstTOList;
    /**
     * Row being built by Add, or the stored row loaded by onEdit, which Add then changes in place
     * before replacing it in the adapter.
     */
    private SaleTO saleTO;
    private GstTO gstTO;
    /**
     * Index of the row loaded by onEdit, or -1 when the next Add creates a new row. It is static,
     * so every instance of this activity shares it; onCreate and Clear reset it to -1.
     */
    private static int position = -1;
    /**
     * Running sum of every row's total, mirrored into the subtotal text. Like position it is
     * static and shared by every instance; inizialiseValues resets it to 0.
     */
    private static Double tempSubTotal = 0.0;
    private AddSaleAdapter recyclerViewAdapter;
    private AddGstAdapter recyclerViewAdapterGst;
    private AutoCompleteTextView custName;
    private AutoCompleteTextView prodName;
    private EditText quantity;
    private EditText salePrice;
    private EditText hsnCode;
    private EditText gst;
    private EditText date;
    private DatePickerDialog datePickerDialog;
    private TextView subtotal;
    private EditText discount;
    private TextView discountAmt;
    private TextView totalAmt;
    private EditText receivedAmt;
    private TextView balanceAmt;
    /**
     * Created once per activity and never changed here, so the date picker always opens on the day
     * the activity was created, not on the date shown in the field.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sale);
        setActionBar();
        Context context = getApplicationContext();

        custName = findViewById(R.id.cust_name);
        prodName = findViewById(R.id.prod_name);
        ImageButton imagebtn = findViewById(R.id.prod_image);
        ImageButton addButton = findViewById(R.id.add_btn);
        ImageButton clearButton = findViewById(R.id.clear_btn);
        date = findViewById(R.id.sale_prod_date);
        salePrice = findViewById(R.id.prod_price);
        quantity = findViewById(R.id.measurement);
        hsnCode = findViewById(R.id.hsn_code);
        gst = findViewById(R.id.gst);
        subtotal = findViewById(R.id.sale_subtotal);
        discount = findViewById(R.id.sale_discount_percent);
        discountAmt = findViewById(R.id.sale_discount_value);
        totalAmt = findViewById(R.id.sale_total_final);
        receivedAmt = findViewById(R.id.sale_received);
        balanceAmt = findViewById(R.id.sale_balance);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_sale);
        RecyclerView recyclerViewGst = findViewById(R.id.recycler_view_gst);
        // Runs before the text watchers are attached at the end of onCreate, so the starting zeros
        // set here trigger none of them.
        inizialiseValues();

        saleTO = new SaleTO();
        gstTO = new GstTO();
        position = -1;
        saleTOList = new ArrayList<>();
        gstTOList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewGst.setLayoutManager(new LinearLayoutManager(context));

        // Suggestions come from the same cached lists that validateFields and saveSaleDetails
        // check the text against, so picking one passes that containment check.
        NCArrayAdapter prodNameAdapter = new NCArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line, Cache.getProductNameCodeList());
        prodName.setAdapter(prodNameAdapter);
        NCArrayAdapter custNameAdapter = new NCArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line, Cache.getCustomerNameCodeList());
        custName.setAdapter(custNameAdapter);
        recyclerViewAdapter = new AddSaleAdapter(saleTOList);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setClickListener(this);
        recyclerViewAdapterGst = new AddGstAdapter(gstTOList);
        recyclerViewGst.setAdapter(recyclerViewAdapterGst);
        addButton.setOnClickListener(new AddButtonClickListener());
        clearButton.setOnClickListener(new ClearButtonClickListener());

        imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached images the dialog would show an empty grid, so a toast is shown
                // instead.
                if (Cache.getProductImageList().size() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.no_image,
                            Toast.LENGTH_LONG).show();
                } else {
                    displayImages();
                }
            }
        });

        date.setText(InvUtilDate.getCurrentDate());
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is rebuilt on each tap from calendar's year, month and day, and
                // DatePickListener is handed the date field.
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(AddSaleActivity.this,
                        R.style.AppTheme_DatePickerDialog, new DatePickListener(date), year, month, day);
                datePickerDialog.show();
            }
        });

        prodName.addTextChangedListener(new prodTextWatcher());
        discount.addTextChangedListener(new discountTextWatcher());
        receivedAmt.addTextChangedListener(new receivedAmtTextWatcher());
    }

    /**
     * Checks the line inputs in screen order and stops at the first failure, setting its error and
     * focus; each InputValidate call returns true when the text is unusable. The product text must
     * match a cached "name-code" entry exactly. The stock check takes the code after the last
     * hyphen, so a name containing hyphens still yields its code, e.g. "Steel-Rod-P7" gives "P7";
     * a product with no stock entry has no quantity limit.
     */
    private boolean validateFields() {
        if (InputValidate.strValidate(prodName.getText().toString())) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;
        }
        if (!Cache.getProductNameCodeList().contains(prodName.getText().toString())) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;
        }
        if (InputValidate.intValidate(quantity.getText().toString())) {
            quantity.setError(getResources().getString(R.string.quantity_invalid));
            quantity.requestFocus();
            return false;
        }
        if (InputValidate.floatValidate(salePrice.getText().toString())) {
            salePrice.setError(getResources().getString(R.string.price_invalid));
            salePrice.requestFocus();
            return false;

        }
        if (InputValidate.intValidate(hsnCode.getText().toString())) {
            hsnCode.setError(getResources().getString(R.string.hsn_code_invalid));
            hsnCode.requestFocus();
            return false;
        }
        if (InputValidate.floatValidate(gst.getText().toString())) {
            gst.setError(getResources().getString(R.string.tax_invalid));
            gst.requestFocus();
            return false;
        }
        int indexOfHyphen = prodName.getText().toString().lastIndexOf("-");
        Integer productQuantity = Cache.
                getVehicleStock(prodName.getText().toString().substring(indexOfHyphen + 1));
        if (productQuantity != null) {
            // A quantity equal to the stock passes: 10 against a stock of 10 is accepted, 11 is
            // rejected.
            if (Integer.parseInt(quantity.getText().toString()) > productQuantity) {
                quantity.setError(getResources().getString(R.string.quantity_exceed));
                quantity.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the cached product images in a grid dialog that is closed only by its Cancel button or
     * by a tap on an image. A tap writes the image title into the product field, which fires
     * prodTextWatcher to fill price, HSN code and GST.
     */
    private void displayImages() {
        View alertLayout = View.inflate(this, R.layout.menu_image_grid_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        TextView title = new TextView(this);
        title.setText(R.string.select_picture);
        title.setPadding(10, 20, 10, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setTextSize(14);
        builder.setCustomTitle(title);
        builder.setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        GridView gridView = alertLayout.findViewById(R.id.gridView);
        gridView.setAdapter(new ImageGridViewAdapter(this, R.layout.gallery_image_grid_view,
                Cache.getProductImageList()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageTO imageTO = (ImageTO) parent.getItemAtPosition(position);
                prodName.setText(imageTO.getTitle());
                alert.cancel();
            }
        });
        alert.show();
        Objects.requireNonNull(alert.getWindow()).getAttributes();

        // Dialog buttons exist only after show(), so the negative button is styled here and not on
        // the builder.
        Button nButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nButton.setTextSize(12);
        nButton.setTextColor(Color.BLACK);
    }

    /**
     * Clears only the inputs of one line and resets the date to today; the customer, totals and
     * rows stay. Emptying the product field does not trigger prodTextWatcher's lookups, which skip
     * empty text.
     */
    private void clearAllFields() {
        salePrice.setText("");
        quantity.setText("");
        prodName.setText("");
        hsnCode.setText("");
        gst.setText("");
        date.setText(InvUtilDate.getCurrentDate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save hides the keyboard before checking and saving; any other item goes to the default
        // handling.
        if (id == R.id.action_save) {
            KeyBoardUtil.hideKeyboard(this);
            saveSaleDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveSaleDetails() {
        // Only a customer from the dropdown list is accepted, so the summary finds its "name-code".
        if (!Cache.getCustomerNameCodeList().contains(custName.getText().toString())) {
            custName.setError(getResources().getString(R.string.cust_name_invalid));
            custName.requestFocus();
            return;
        }
        // itemsArray gets the sale rows with the summary appended last, and the other two lists
        // are separate copies for the cache. Each copy is a new list holding the same row objects,
        // so later changes to saleTOList and gstTOList do not alter the lists passed on.
        List<ObjectTO> itemsArray = new ArrayList<>(saleTOList);
        List<ObjectTO> salesList = new ArrayList<>(saleTOList);
        List<ObjectTO> gstList = new ArrayList<>(gstTOList);
        // A discount or received amount cleared since the last line counts as 0 here too.
        updateDiscountAmt();
        // updateDiscountAmt sets the balance from the total still on screen, so updateTotalAmt
        // must follow to recompute both the total and the balance.
        updateTotalAmt();
        SaleSummaryTO saleSummaryTO = setSaleSummaryValues();
        itemsArray.add(saleSummaryTO);
        // Key 0 holds the GST rows and key 1 the sale rows, and the cache is set before the insert
        // runs.
        Map<Integer, List<ObjectTO>> map = new HashMap<>();
        map.put(0, gstList);
        map.put(1, salesList);
        Cache.setSalesCache(map, saleSummaryTO);
        // requireNonNull throws if the factory returns no business object for SALE. Otherwise the
        // returned flag alone chooses between the reset and the failure toast, which keeps every
        // row and field for another try.
        boolean isInserted = Objects.requireNonNull(BOFactory.getInstance(Const.BO.SALE)).bulkInsert(itemsArray);
        if (isInserted) {
            Toast.makeText(this, "Sale Updated Successfully", Toast.LENGTH_LONG).show();
            clearAllFields();
            inizialiseValues();
            recyclerViewAdapter.clearAll();
            recyclerViewAdapterGst.clearAll();
            position = -1;
            // After a successful insert the form, both lists and the edited row are reset before
            // the billing screen opens.
            startActivity(new Intent(this, SaleBillingActivity.class));
        } else {
            Toast.makeText(this, "Insert Failed", Toast.LENGTH_LONG).show();
        }

    }

    private SaleSummaryTO setSaleSummaryValues() {
        SaleSummaryTO saleSummaryTO = new SaleSummaryTO();
        // Customer text is split at its last hyphen, e.g. "North Store-C12" gives the name "North
        // Store" and the code "C12".
        int indexOfHyphen = custName.getText().toString().lastIndexOf("-");
        saleSummaryTO.setCustName(custName.getText().toString().substring(0, indexOfHyphen));
        saleSummaryTO.setCustCode(custName.getText().toString().substring(indexOfHyphen + 1));
        saleSummaryTO.setDate(date.getText().toString());
        // These values are parsed back from the displayed text; an empty discount or received
        // amount is stored as 0.
        saleSummaryTO.setSubTotal(Double.valueOf(subtotal.getText().toString()));
        saleSummaryTO.setDiscountPer(InvUtilAmt.amountOf(discount.getText()));
        saleSummaryTO.setDiscountAmt(Double.valueOf(discountAmt.getText().toString()));
        saleSummaryTO.setTotalAmt(Double.valueOf(totalAmt.getText().toString()));
        saleSummaryTO.setReceivedAmt(InvUtilAmt.amountOf(receivedAmt.getText()));
        saleSummaryTO.setBalanceAmt(Double.valueOf(balanceAmt.getText().toString()));
        saleSummaryTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        return saleSummaryTO;
    }

    /**
     * The toolbar is optional in the layout; when present, its back arrow finishes the activity.
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.add_sale);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onEdit(int position) {
        AddSaleActivity.position = position;
        saleTO = (SaleTO) saleTOList.get(position);
        gstTO = (GstTO) gstTOList.get(position);
        salePrice.setText(String.valueOf(saleTO.getPrice()));
        quantity.setText(String.valueOf(saleTO.getQuantity()));
        prodName.setText(saleTO.getProdName());
        date.setText(saleTO.getDate());
        hsnCode.setText(String.valueOf(saleTO.getHsnCode()));
        gst.setText(String.valueOf(saleTO.getGst()));
    }

    @Override
    public void onDelete(int position) {
        AddSaleActivity.position = position;
        saleTO = (SaleTO) saleTOList.get(AddSaleActivity.position);
        tempSubTotal = AddSaleActivity.tempSubTotal - (saleTO.getPrice() * saleTO.getQuantity());
        subtotal.setText(String.valueOf(tempSubTotal));
        updateDiscountAmt();
        updateTotalAmt();
        recyclerViewAdapter.removeData(position);
        recyclerViewAdapterGst.removeData(position);
        // The removed row must not be treated as the one being edited
        AddSaleActivity.position = -1;
    }


    /**
     * Runs on every change to the product field, including setText calls from code. For non-empty
     * text it takes the part after the last hyphen as the product code, fills price and GST with
     * two decimals and the HSN code from the cache, and clears any field whose code has no cached
     * value.
     */
    private class prodTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!"".equals(editable.toString())) {
                int indexOfHyphen = prodName.getText().toString().lastIndexOf("-");
                Double price = Cache.getProductSell(editable.toString().substring(indexOfHyphen + 1));
                if (price != null) {
                    salePrice.setText
                            (String.format(Locale.US, "%.2f", price));
                } else {
                    salePrice.setText("");
                }
                Integer hsn = Cache.getProductHSNCode(editable.toString().substring(indexOfHyphen + 1));
                if (hsn != null) {
                    hsnCode.setText(String.valueOf(hsn));
                } else {
                    hsnCode.setText("");
                }
                Double gstRate = Cache.getProductGST(editable.toString().substring(indexOfHyphen + 1));
                if (gstRate != null) {
                    gst.setText(String.format(Locale.US, "%.2f", gstRate));
                } else {
                    gst.setText("");
                }
            }
        }
    }

    /**
     * Recomputes the discount amount and the total on each non-empty change; emptying the field
     * leaves the last amounts shown until updateDiscountAmt next runs.
     */
    private class discountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!"".equals(editable.toString())) {
                // The discount is read as a percent of the current subtotal. For example, a
                // subtotal of 1000 with a discount of 15 gives 150.00.
                double discountPercent = InvUtilAmt.amountOf(editable);
                double subTotal = Double.parseDouble(subtotal.getText().toString());
                Double discountValue = subTotal * discountPercent / 100.0;
                discountAmt.setText
                        (String.format(Locale.US, "%.2f", discountValue));
                updateTotalAmt();
            }
        }
    }

    /**
     * Resets the running subtotal and every amount field to zero. When called after onCreate, the
     * discount and received watchers fire here; subtotal is set first so they compute against 0,
     * and the plain zeros written after them replace their "0.00" results, leaving "0.0" in
     * subtotal and "0" in the other fields.
     */
    private void inizialiseValues() {
        tempSubTotal = 0.0;
        subtotal.setText(String.valueOf(tempSubTotal));
        discount.setText(String.valueOf(0));
        discountAmt.setText(String.valueOf(0));
        totalAmt.setText(String.valueOf(0));
        receivedAmt.setText(String.valueOf(0));
        balanceAmt.setText(String.valueOf(0));
    }

    /**
     * The total is the subtotal minus the discount amount, and the balance follows from it: a
     * subtotal of 1000 with a discount of 150 gives 850.00, and with 500 received the balance is
     * 350.00.
     */
    private void updateTotalAmt() {
        Double subTotal = Double.parseDouble(subtotal.getText().toString());
        Double discountVal = Double.parseDouble(discountAmt.getText().toString());
        Double total = subTotal - discountVal;
        totalAmt.setText(String.format(Locale.US, "%.2f", total));
        updateBalanceAmt();
    }

    /**
     * Reads the percent and the subtotal and lets InvUtilAmt.calPercentage produce the amount
     * text. The balance it sets uses the total still on screen, so callers run updateTotalAmt
     * next.
     */
    private void updateDiscountAmt() {
        Double discountPercent = InvUtilAmt.amountOf(discount.getText());
        Double subTotal = Double.parseDouble(subtotal.getText().toString());
        discountAmt.setText(InvUtilAmt.calPercentage(discountPercent, subTotal));
        updateBalanceAmt();
    }

    /**
     * No floor is applied: receiving 900 against a total of 850 shows -50.00.
     */
    private void updateBalanceAmt() {
        Double received = InvUtilAmt.amountOf(receivedAmt.getText());
        Double balance = Double.parseDouble
                (totalAmt.getText().toString()) - received;
        balanceAmt.setText(String.format(Locale.US, "%.2f", balance));
    }

    /**
     * Does the same arithmetic as updateBalanceAmt on each non-empty change; clearing the field
     * leaves the last balance shown.
     */
    private class receivedAmtTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!"".equals(editable.toString())) {
                Double receivedAmtData = InvUtilAmt.amountOf(editable);
                Double balance = Double.parseDouble
                        (totalAmt.getText().toString()) - receivedAmtData;
                balanceAmt.setText
                        (String.format(Locale.US, "%.2f", balance));
            }
        }
    }

    /**
     * Drops every row, the running subtotal and any edit in progress, but leaves the line inputs
     * and the customer as typed.
     */
    private class ClearButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            inizialiseValues();
            recyclerViewAdapter.clearAll();
            recyclerViewAdapterGst.clearAll();
            position = -1;
        }
    }

    /**
     * Checks the line, then builds a new row pair or updates the pair loaded by onEdit, adds the
     * row total to the running subtotal and refreshes discount, total and balance.
     */
    private class AddButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            KeyBoardUtil.hideKeyboard(AddSaleActivity.this);
            if (validateFields()) {
                if (position == -1) {
                    saleTO = new SaleTO();
                    gstTO = new GstTO();
                } else {
                    // The edited row's old total leaves the subtotal only here, so a row opened for
                    // edit but deleted, left or saved unchanged still counts once. For example,
                    // with a subtotal of 500 and an edited row of 200 added at 250, it becomes 550.
                    AddSaleActivity.tempSubTotal = AddSaleActivity.tempSubTotal - saleTO.getTotal();
                }
                // Product text is split at its last hyphen: the sale row keeps the full
                // "name-code" text and the code, and the GST row keeps only the name.
                int prodIndexOfHyphen = prodName.getText().toString().lastIndexOf("-");
                saleTO.setProdName(prodName.getText().toString());
                gstTO.setProdName(prodName.getText().toString().substring(0, prodIndexOfHyphen));
                saleTO.setProdCode(prodName.getText().toString().substring(prodIndexOfHyphen + 1));
                // The customer is not checked until save. Text with no hyphen gives lastIndexOf
                // -1, so the whole text becomes the code.
                int indexOfHyphen = custName.getText().toString().lastIndexOf("-");
                saleTO.setCustCode(custName.getText().toString().substring(indexOfHyphen + 1));
                saleTO.setPrice(Double.parseDouble(salePrice.getText().toString()));
                saleTO.setQuantity(Integer.parseInt(quantity.getText().toString()));
                // The row total is price times quantity, e.g. 12.50 × 4 gives 50.0.
                saleTO.setTotal(Double.parseDouble(salePrice.getText().toString())
                        * Integer.parseInt(quantity.getText().toString()));
                saleTO.setDate(date.getText().toString());
                saleTO.setHsnCode(Integer.parseInt(hsnCode.getText().toString()));
                saleTO.setGst(Double.parseDouble(gst.getText().toString()));
                saleTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
                AddSaleActivity.tempSubTotal = AddSaleActivity.tempSubTotal + saleTO.getTotal();
                subtotal.setText(String.valueOf(AddSaleActivity.tempSubTotal));
                updateDiscountAmt();
                updateTotalAmt();
                // Net amount and tax come from the row's GST rate and total through InvUtilAmt,
                // which returns text that is parsed back to double. CGST and SGST get the same
                // value from the same call.
                gstTO.setNetAmount(Double.parseDouble
                        (InvUtilAmt.calNetAmount(saleTO.getGst(), saleTO.getTotal())));
                gstTO.setCgst(Double.parseDouble
                        (InvUtilAmt.calGSTAmount(saleTO.getGst(), saleTO.getTotal())));
                gstTO.setSgst(Double.parseDouble
                        (InvUtilAmt.calGSTAmount(saleTO.getGst(), saleTO.getTotal())));
                // Both adapters get the same operation at the same index, so sale row i and GST
                // row i always describe the same line.
                if (position == -1) {
                    recyclerViewAdapter.addValue(saleTO);
                    recyclerViewAdapterGst.addValue(gstTO);
                } else {
                    recyclerViewAdapter.replaceValue(position, saleTO);
                    recyclerViewAdapterGst.replaceValue(position, gstTO);
                }
                // Clearing the inputs and resetting position makes the next Add create a new row.
                clearAllFields();
                position = -1;
            }
        }
    }
}
