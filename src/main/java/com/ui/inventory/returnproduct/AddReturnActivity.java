/*
 * Collects returned product lines for one customer, keeps the subtotal, discount, total and
 * balance views up to date, and saves the whole return as one batch. Each add-button press
 * validates the item fields, builds or updates a ReturnTO and a matching GstTO, and passes both to
 * two recycler adapters that are always changed together, so an edit or delete reaches both lists
 * at the same index. The static position field tells the add button whether to append or replace.
 * The static tempSubTotal holds the running sum that the discount, total and balance views are
 * derived from, in that order. Saving checks the customer, appends a ReturnSummaryTO to the items,
 * caches the GST and item lists, and bulk-inserts through the return business object; on success
 * it resets the screen and opens the billing screen.
 */
package com.ui.inventory.returnproduct;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.ReturnTO;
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

/**
 * Acts as its own listener for three things: edit and delete callbacks from AddReturnAdapter,
 * touches on the reason view, and picks in the reason popup.
 */
public class AddReturnActivity extends AppCompatActivity implements AddReturnAdapter.ItemClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    private TextView discountAmt, totalAmt, returnReason, subtotal, balanceAmt;
    private AutoCompleteTextView prodName, custName;
    /**
     * Item list given to AddReturnAdapter; onEdit and onDelete read entries from it by the adapter
     * position and cast them to ReturnTO.
     */
    private List<ObjectTO> returnTOList;
    /**
     * GST rows given to AddGstAdapter; they stay index-aligned with returnTOList because every
     * add, replace, remove and clear is applied to both adapters.
     */
    private List<ObjectTO> gstTOList;
    /**
     * Reason strings from R.array.return_array, in the same order as the popup rows, so
     * onItemClick can index it with the row position.
     */
    private String[] items;
    /**
     * Item being built or edited; in edit mode it is the entry taken from returnTOList, so the add
     * button's setters change that entry in place.
     */
    private ReturnTO returnTO;
    private GstTO gstTO;
    private EditText date, returnPrice, hsnCode, returnAmt, gst, quantity, discount, billNo;
    // -1 while a new item is being added, otherwise the index of the item being edited
    private static int position = -1;
    private AddReturnAdapter recyclerViewAdapter;
    private AddGstAdapter recyclerViewAdapterGst;
    /**
     * Static, so it outlives a single activity instance; inizialiseValues sets it back to 0.0 on
     * every onCreate, clear and successful save.
     */
    private static Double tempSubTotal=0.0;
    /**
     * Popup of reason strings anchored under the reason view and opened by onTouch.
     */
    private ListPopupWindow lpw;
    /**
     * Created once with the activity and never moved, so the date picker always opens on the day
     * this instance was created, whatever the date field shows.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_return);

        setActionBar();

        Context context = getApplicationContext();
        custName = findViewById(R.id.cust_name);
        prodName = findViewById(R.id.prod_name);
        ImageButton prodImageButton = findViewById(R.id.prod_image);
        ImageButton button = findViewById(R.id.add_btn);
        ImageButton clearBtn = findViewById(R.id.clear_btn);
        date = findViewById(R.id.return_prod_date);
        hsnCode = findViewById(R.id.hsn_code);
        gst = findViewById(R.id.gst);
        returnPrice = findViewById(R.id.prod_price);
        quantity = findViewById(R.id.measurement);
        returnReason = findViewById(R.id.return_reason);
        billNo= findViewById(R.id.bill_no);
        subtotal = findViewById(R.id.return_subtotal);
        discount = findViewById(R.id.return_discount_percent);
        discountAmt = findViewById(R.id.return_discount_value);
        totalAmt = findViewById(R.id.return_total_final);
        returnAmt = findViewById(R.id.return_paid);
        balanceAmt= findViewById(R.id.return_balance);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_return_add);
        RecyclerView recyclerViewGst = findViewById(R.id.recycler_view_gst);

        // Must run after the amount views are found, since it writes into them, and before the
        // watchers are attached below, so these first writes trigger no recalculation.
        inizialiseValues();

        returnTO = new ReturnTO();
        gstTO = new GstTO();
        // The field is static and may still hold an index from an earlier instance, so a fresh
        // screen starts in add mode.
        AddReturnActivity.position = -1;
        returnTOList = new ArrayList<>();
        gstTOList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewGst.setLayoutManager(new LinearLayoutManager(context));

        // Dropdown entries come from the same cached list that validateFields matches typed text
        // against, so a product passes only when picked or typed exactly as listed.
        NCArrayAdapter prodNameAdapter = new NCArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, Cache.getProductNameCodeList());
        prodName.setAdapter(prodNameAdapter);

       NCArrayAdapter custNameAdapter = new NCArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, Cache.getCustomerNameCodeList());
       custName.setAdapter(custNameAdapter);

        recyclerViewAdapter = new AddReturnAdapter(returnTOList);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setClickListener(this);

        recyclerViewAdapterGst = new AddGstAdapter(gstTOList);
        recyclerViewGst.setAdapter(recyclerViewAdapterGst);

        button.setOnClickListener(new AddButtonClickListener());

        clearBtn.setOnClickListener(new ClearButtonClickListener());

        prodImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Cache.getProductImageList().size() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.no_image, Toast.LENGTH_LONG).show();
                }  else {
                    displayImages();
                }
            }
        });

        // The date defaults to today; DatePickListener writes the picked date back into this
        // field.
        date.setText(InvUtilDate.getCurrentDate());
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(AddReturnActivity.this, R.style.AppTheme_DatePickerDialog,
                        new DatePickListener(date), year, month, day);
                datePickerDialog.show();
            }
        });

        // Attached only after the initial values are set, so later writes into prodName, discount
        // or returnAmt, including those made by clearAllFields and inizialiseValues, do run these
        // watchers.
        prodName.addTextChangedListener(new prodTextWatcher());
        discount.addTextChangedListener(new discountTextWatcher());
        returnAmt.addTextChangedListener(new receivedReturnAmtTextWatcher());
        items = getResources().getStringArray(R.array.return_array);

        // Touches on the reason view are routed to onTouch, so a reason is chosen from the popup
        // and not typed.
        returnReason.setOnTouchListener(this);
        lpw = new ListPopupWindow(this);
        lpw.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        lpw.setAnchorView(returnReason);
        lpw.setModal(true);
        lpw.setOnItemClickListener(this);
    }

    /**
     * Shows the cached product images in a grid dialog; tapping one writes its title into
     * prodName, which fires prodTextWatcher to fill price, hsnCode and gst for that product.
     */
    private void displayImages() {
        View alertLayout = View.inflate(this, R.layout.menu_image_grid_view,null);
        AlertDialog.Builder imageBuilder = new AlertDialog.Builder(this);
        imageBuilder.setView(alertLayout);
        TextView title = new TextView(this);
        title.setText(R.string.select_product);
        title.setPadding(10, 20, 10, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setTextSize(14);
        imageBuilder.setCustomTitle(title);
        // Not cancelable, so only the Cancel button or picking an image closes the dialog.
        imageBuilder.setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = imageBuilder.create();
        final GridView gridView =  alertLayout.findViewById(R.id.gridView);
        ImageGridViewAdapter imageAdapter = new ImageGridViewAdapter(this, R.layout.gallery_image_grid_view, Cache.getProductImageList());
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageTO imageTO = (ImageTO) parent.getItemAtPosition(position);
                prodName.setText(imageTO.getTitle());
                alert.cancel();
            }
        });

        alert.show();
        Objects.requireNonNull(alert.getWindow()).getAttributes();
        // The negative button can be fetched and styled only after show(), because AlertDialog
        // creates its buttons when it is shown.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(12);
        nbutton.setTextColor(Color.BLACK);
    }

    /**
     * Resets every amount view and tempSubTotal but not the item lists; callers that also need
     * empty lists clear both adapters themselves.
     */
    private void inizialiseValues() {
        tempSubTotal=0.0;
        // The subtotal is written first so that the discount watcher, when attached, parses a
        // number when the writes below reach it.
        subtotal.setText(String.valueOf(tempSubTotal));
        discount.setText(String.valueOf(0));
        discountAmt.setText(String.valueOf(0));
        totalAmt.setText(String.valueOf(0));
        returnAmt.setText(String.valueOf(0));
        balanceAmt.setText(String.valueOf(0));
    }

    private void setActionBar() {

        Toolbar myToolbar = findViewById(R.id.toolbar);
        if(myToolbar != null) {
            setSupportActionBar(myToolbar);
            myToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            myToolbar.setTitle(R.string.add_return);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lpw.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The popup rows come from items in the same order, so the row position indexes it
        // directly.
        String reason = items[position];
        returnReason.setText(reason);
        returnReason.setError(null);
        lpw.dismiss();
    }

    @Override
    public void onEdit(int position) {
        AddReturnActivity.position=position;
        returnTO=(ReturnTO)returnTOList.get(AddReturnActivity.position);
        gstTO=(GstTO)gstTOList.get(AddReturnActivity.position);
        returnPrice.setText(String.valueOf(returnTO.getPrice()));
        quantity.setText(String.valueOf(returnTO.getQuantity()));
        prodName.setText(returnTO.getProdName());
        date.setText(returnTO.getDate());
        // hsnCode and gst are set after prodName because the prodName watcher fills these two
        // fields from the cache.
        hsnCode.setText(String.valueOf(returnTO.getHsnCode()));
        gst.setText(String.valueOf(returnTO.getGst()));
    }

    @Override
    public void onDelete(int position) {
        AddReturnActivity.position=position;
        returnTO=(ReturnTO)returnTOList.get(AddReturnActivity.position);
        tempSubTotal=tempSubTotal-(returnTO.getPrice()*returnTO.getQuantity());
        subtotal.setText(String.valueOf(tempSubTotal));
        // Discount must be refreshed before the total, because updateTotalAmt reads discountAmt.
        updateDiscountAmt();
        updateTotalAmt();
        recyclerViewAdapter.removeData(position);
        recyclerViewAdapterGst.removeData(position);
        AddReturnActivity.position = -1;
    }

    private void updateTotalAmt() {
        // Double.parseDouble throws NumberFormatException if either view holds text that is not a
        // number.
        Double temp = Double.parseDouble(subtotal.getText().toString()) - Double.parseDouble(discountAmt.getText().toString());
        // Two decimals with a '.' in every locale, e.g. 250.0 minus 12.5 shows "237.50".
        totalAmt.setText(String.format(Locale.US,"%.2f", temp));
        updateBalanceAmt();
    }

    private void updateBalanceAmt() {
        // A returned amount field left empty counts as 0, since its watcher skips empty text and
        // the field keeps no number.
        Double temp = InvUtilAmt.amountOf(returnAmt.getText());
        // For example, a total of 237.50 and 100 returned shows a balance of 137.50.
        Double balanceValue = Double.parseDouble(totalAmt.getText().toString()) - temp;
        balanceAmt.setText(String.format(Locale.US,"%.2f", balanceValue));
    }

    /**
     * Gives the discount value and the subtotal to calPercentage and shows its text in
     * discountAmt. It refreshes the balance but not the total, so callers follow it with
     * updateTotalAmt.
     */
    private void updateDiscountAmt() {
        Double temp = InvUtilAmt.amountOf(discount.getText());
        Double subTotal=Double.parseDouble(subtotal.getText().toString());
        discountAmt.setText(InvUtilAmt.calPercentage(temp,subTotal));
        updateBalanceAmt();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, which is marked and
     * focused, so each press shows at most one error. The InputValidate helpers return true for
     * bad input, which is why a true result fails the check. The customer is not checked here,
     * only when saving.
     */
    private boolean validateFields() {
        if(InputValidate.strValidate(prodName.getText().toString())) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;
        }

        if(!Cache.getProductNameCodeList().contains(prodName.getText().toString()))  {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;
        }

        if(InputValidate.intValidate(quantity.getText().toString())) {
            quantity.setError(getResources().getString(R.string.quantity_invalid));
            quantity.requestFocus();
            return false;
        }

        if(InputValidate.floatValidate(returnPrice.getText().toString())) {
            returnPrice.setError(getResources().getString(R.string.price_invalid));
            returnPrice.requestFocus();
            return false;
        }

        if(InputValidate.intValidate(hsnCode.getText().toString())) {
            hsnCode.setError(getResources().getString(R.string.hsn_code_invalid));
            hsnCode.requestFocus();
            return false;
        }

        if(InputValidate.floatValidate(gst.getText().toString())) {
            gst.setError(getResources().getString(R.string.tax_invalid));
            gst.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Clears only the per-item inputs, so customer, reason, bill number and amounts carry over to
     * the next item. The empty product text is skipped by prodTextWatcher.
     */
    private void clearAllFields() {
        returnPrice.setText("");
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
        if(item.getItemId() == R.id.action_save) {
            // The keyboard is hidden before saving so toasts and errors are not hidden behind it.
            KeyBoardUtil.hideKeyboard(this);
            saveReturnDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveReturnDetails() {
        // Only a customer from the cached name-code list is accepted, as for the product.
        if(!Cache.getCustomerNameCodeList().contains(custName.getText().toString()))  {
            custName.setError(getResources().getString(R.string.cust_name_invalid));
            custName.requestFocus();
            return;
        }
        // This copy is the list sent to bulkInsert, with the summary appended as its last element.
        List<ObjectTO> objectTOList = new ArrayList<>(returnTOList);

        // Separate copies for the cache map, so appending the summary to objectTOList does not
        // reach the cached lists.
        ArrayList<ObjectTO> objList = new ArrayList<>(returnTOList);
        ArrayList<ObjectTO> gstList = new ArrayList<>(gstTOList);
        // A discount or returned amount cleared since the last item counts as 0 here too.
        updateDiscountAmt();
        updateTotalAmt();
        ReturnSummaryTO returnSummaryTO = setReturnSummaryValues();
        objectTOList.add(returnSummaryTO);

        // Key 0 holds the GST rows and key 1 the return items.
        Map<Integer, List<ObjectTO>> objectTOMap = new HashMap<>();
        objectTOMap.put(0, gstList);
        objectTOMap.put(1, objList);
        // The cache is filled before the insert, so it holds these lists even when the insert
        // fails.
        Cache.setReturnSalesCache(objectTOMap,returnSummaryTO);

        // requireNonNull throws if the factory returns no business object for Const.BO.RETURN.
        if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.RETURN)).bulkInsert(objectTOList)) {
            Toast.makeText(this, "Return Sale Updated Successfully", Toast.LENGTH_LONG).show();
            // On success the form, the amounts, both lists and the edit index are reset before the
            // billing screen opens. This activity is not finished, so going back returns to the
            // empty form.
            clearAllFields();
            inizialiseValues();
            recyclerViewAdapter.clearAll();
            recyclerViewAdapterGst.clearAll();
            AddReturnActivity.position = -1;
            Intent intent = new Intent(this, ReturnBillingActivity.class);
            startActivity(intent);
        } else {
            // On failure nothing is reset, so the same return can be saved again.
            Toast.makeText(this, "Insert Failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the summary from the on-screen values; the customer text is an entry of the cached
     * list, so it contains the "-" that splits name and code.
     */
    private ReturnSummaryTO setReturnSummaryValues() {
        ReturnSummaryTO returnSummaryTO = new ReturnSummaryTO();
        int index = custName.getText().toString().lastIndexOf("-");
        // Splitting at the last dash keeps dashes inside the name; for example "AB-Traders-17"
        // gives the name "AB-Traders" and the code "17".
        returnSummaryTO.setCustName(custName.getText().toString().substring(0, index));
        returnSummaryTO.setCustCode(custName.getText().toString().substring(index + 1));
        returnSummaryTO.setDate(date.getText().toString());
        returnSummaryTO.setReason(returnReason.getText().toString());
        // An empty bill number is saved as 0; any other text goes to Integer.parseInt.
        returnSummaryTO.setBillNo(billNo.getText().length() > 0 ? Integer.parseInt(billNo.getText().toString()) : 0);
        returnSummaryTO.setSubTotal(Double.valueOf(subtotal.getText().toString()));
        // The discount percent and the returned amount use amountOf, so an empty field is saved as
        // 0.
        returnSummaryTO.setDiscountPer(InvUtilAmt.amountOf(discount.getText()));
        returnSummaryTO.setDiscountAmt(Double.valueOf(discountAmt.getText().toString()));
        returnSummaryTO.setTotalAmt(Double.valueOf(totalAmt.getText().toString()));
        returnSummaryTO.setReturnAmt(InvUtilAmt.amountOf(returnAmt.getText()));
        returnSummaryTO.setBalanceAmt(Double.valueOf(balanceAmt.getText().toString()));
        returnSummaryTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        return returnSummaryTO;
    }

    private class AddButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            KeyBoardUtil.hideKeyboard(AddReturnActivity.this);

            if(validateFields())  {
                // Add mode needs new objects, because the current ones may be entries already in
                // the lists and would be changed in place.
                if (AddReturnActivity.position == -1) {
                    returnTO = new ReturnTO();
                    gstTO = new GstTO();
                } else {
                    // The edited item's old total leaves the subtotal only here, so an item opened
                    // for edit but deleted, left or saved unchanged still counts once.
                    tempSubTotal=(tempSubTotal-returnTO.getTotal());
                }
                // The return item keeps the full "name-code" text, while the GST row keeps only
                // the part before the last dash. For example, "Rice-5kg-P12" gives the code "P12"
                // and the GST name "Rice-5kg".
                int index = prodName.getText().toString().lastIndexOf("-");
                returnTO.setProdName(prodName.getText().toString());
                returnTO.setProdCode(prodName.getText().toString().substring(index + 1));
                gstTO.setProdName(prodName.getText().toString().substring(0, index));

                // The customer is not validated at this point; if its text has no dash, the index
                // is -1 and the whole text becomes the code.
                index = custName.getText().toString().lastIndexOf("-");
                returnTO.setCustCode(custName.getText().toString().substring(index + 1));

                returnTO.setReason(returnReason.getText().toString());
                returnTO.setPrice(Double.parseDouble(returnPrice.getText().toString()));
                returnTO.setQuantity(Integer.parseInt(quantity.getText().toString()));
                // For example, price 12.5 and quantity 4 give a total of 50.0.
                returnTO.setTotal((Double.parseDouble(returnPrice.getText().toString())) * Integer.parseInt(quantity.getText().toString()));
                returnTO.setDate(date.getText().toString());
                returnTO.setHsnCode(Integer.parseInt(hsnCode.getText().toString()));
                returnTO.setGst(Double.parseDouble(gst.getText().toString()));
                returnTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());

                // In edit mode the old total was taken out above, so this adds only the new total.
                tempSubTotal += returnTO.getTotal();
                subtotal.setText(String.valueOf(tempSubTotal));

                // The discount comes before the total because the total subtracts the discount
                // amount.
                updateDiscountAmt();
                updateTotalAmt();

                gstTO.setNetAmount(Double.parseDouble(InvUtilAmt.calNetAmount(returnTO.getGst(), returnTO.getTotal())));
                // cgst and sgst each get the same value from the same calGSTAmount call on the
                // item's rate and total.
                gstTO.setCgst(Double.parseDouble(InvUtilAmt.calGSTAmount(returnTO.getGst(), returnTO.getTotal())));
                gstTO.setSgst(Double.parseDouble(InvUtilAmt.calGSTAmount(returnTO.getGst(), returnTO.getTotal())));

                // position is unchanged since the first check, so this picks the same branch as
                // above.
                if (AddReturnActivity.position == -1) {
                    recyclerViewAdapter.addValue(returnTO);
                    recyclerViewAdapterGst.addValue(gstTO);
                } else {
                    recyclerViewAdapter.replaceValue(AddReturnActivity.position, returnTO);
                    recyclerViewAdapterGst.replaceValue(AddReturnActivity.position, gstTO);
                }

                clearAllFields();
                // Resetting after clearing the fields returns the screen to add mode for the next
                // item.
                AddReturnActivity.position = -1;
            }
        }
    }

    private class ClearButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            inizialiseValues();
            recyclerViewAdapter.clearAll();
            recyclerViewAdapterGst.clearAll();
            AddReturnActivity.position = -1;
        }
    }

    private class prodTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!"".equals(s.toString())) {
                int index = prodName.getText().toString().lastIndexOf("-");
                Double price = Cache.getProductSell(s.toString().substring(index+1));

                if(null != price) {
                    // Two decimals with a '.' in every locale; for example, 12.5 shows as "12.50".
                    returnPrice.setText(String.format(Locale.US, "%.2f", price));
                } else {
                    returnPrice.setText("");
                }

                Integer hsn = Cache.getProductHSNCode(s.toString().substring(index+1));
                if(null != hsn) {
                    hsnCode.setText(String.valueOf(hsn));
                } else {
                    hsnCode.setText("");
                }

                Double gstVal = Cache.getProductGST(s.toString().substring(index+1));
                if(null != gstVal) {
                    gst.setText(String.format(Locale.US, "%.2f", gstVal));
                } else {
                    gst.setText("");
                }
            }
        }
    }

    private class discountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!"".equals(s.toString())) {
                double discountPercent = InvUtilAmt.amountOf(s);
                // This local shadows the static field and reads the subtotal from the view.
                Double tempSubTotal = Double.valueOf(subtotal.getText().toString());
                discountAmt.setText(InvUtilAmt.calPercentage(discountPercent, tempSubTotal));
                updateTotalAmt();
            }
        }
    }

    private class receivedReturnAmtTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!"".equals(s.toString())) {
                Double temp = InvUtilAmt.amountOf(s);
                Double balanceValue = Double.parseDouble(totalAmt.getText().toString()) - temp;
                balanceAmt.setText(String.format(Locale.US,"%.2f", balanceValue));
            }
        }
    }
}
