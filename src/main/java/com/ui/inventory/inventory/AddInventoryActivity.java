/*
 * Lets the user build a batch of inventory entries, each with a product, quantity, price and date,
 * in a form above a list of pending rows, and then save the whole batch at once. The product name
 * box suggests entries from the cached name-code list, and whenever its text changes, a watcher
 * fills the price with the cached buy price for the code after the last "-". The add button
 * validates the form and then either appends a new InventoryTO or overwrites the row picked by
 * onEdit, depending on the static position field. The Save menu action bulk-inserts the list
 * through the inventory business object, checks reorder levels, and then empties the list.
 */
package com.ui.inventory.inventory;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.KeyBoardUtil;
import com.solnonia.model.ImageTO;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;
import com.ui.inventory.common.DatePickListener;
import com.ui.inventory.common.ImageGridViewAdapter;
import com.ui.inventory.custom.NCArrayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AddInventoryActivity extends AppCompatActivity implements AddInvAdapter.ItemClickListener {
    /**
     * Static, so it is shared by every instance; onCreate resets it to -1, which means a new item
     * is being added, and any other value is the row being edited.
     */
    private static int position = -1;
    /**
     * Created once, when the activity is built, and never changed here, so the date picker always
     * opens on that day rather than on the date already in the field.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * The same list object is handed to the adapter, so the adapter's mutators and this activity
     * both see every change.
     */
    private List<ObjectTO> inventoryTOList;
    private EditText prodQuantity;
    private AutoCompleteTextView prodName;
    private EditText prodPrice;
    private EditText prodDate;
    private DatePickerDialog datePickerDialog;
    private AddInvAdapter recyclerViewAdapter;
    /**
     * While a row is being edited, this points at that row's own object in the list, so the add
     * button changes it in place.
     */
    private InventoryTO inventoryTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inventory);

        setActionBar();

        final Context context = getApplicationContext();
        prodQuantity = findViewById(R.id.inv_quantity);
        prodDate = findViewById(R.id.inv_date);
        prodPrice = findViewById(R.id.inv_price);
        ImageButton addBtn = findViewById(R.id.inv_add_btn);
        ImageButton clearBtn = findViewById(R.id.clear_btn);
        ImageButton prodImageBtn = findViewById(R.id.prod_image);
        prodName = findViewById(R.id.prod_name);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_inv);
        inventoryTOList = new ArrayList<>();
        // The field is static and may still hold a row index left by an earlier instance, so it is
        // reset before any row can be added.
        position = -1;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The suggestions come from the same cached list that validateFields and the add button
        // use to accept a name, so only a suggested entry can pass.
        NCArrayAdapter nameAdapter = new NCArrayAdapter(this, R.layout.list_view, Cache.getProductNameCodeList());
        prodName.setAdapter(nameAdapter);
        recyclerViewAdapter = new AddInvAdapter(inventoryTOList);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setClickListener(this);

        addBtn.setOnClickListener(new AddButtonClickListener());

        clearBtn.setOnClickListener(new ClearButtonClickListener());

        prodImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached product images there is nothing to pick from, so a toast is shown
                // instead of an empty dialog.
                if (Cache.getProductImageList().size() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.no_image, Toast.LENGTH_LONG).show();
                } else {
                    displayImages();
                }
            }
        });

        prodDate.setText(InvUtilDate.getCurrentDate());

        prodDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(AddInventoryActivity.this, R.style.AppTheme_DatePickerDialog, new DatePickListener(prodDate), year, month, day);
                datePickerDialog.show();
            }
        });

        prodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the name leaves the price as it is, so clearAllFields must clear the
                // price itself.
                if (!"".equals(editable.toString())) {
                    // The product code follows the last "-" in the entered name
                    int pos = prodName.getText().toString().lastIndexOf("-");
                    // If there is no "-", lastIndexOf gives -1 and substring(0) uses the whole
                    // text as the code; for "Rice-R01" the code is "R01". An unknown code blanks
                    // the price.
                    Double buyPrice = Cache.getProductBuy(editable.toString().substring(pos + 1));
                    if (buyPrice != null) {
                        prodPrice.setText(String.valueOf(buyPrice));
                    } else {
                        prodPrice.setText("");
                    }
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, which marks that field and gives it
     * focus; a true result from an InputValidate call is treated as invalid input.
     */
    private boolean validateFields() {

        if (InputValidate.strValidate(prodName.getText().toString())) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;

        } else if (!Cache.getProductNameCodeList().contains(prodName.getText().toString())) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;

        } else if (InputValidate.intValidate(prodQuantity.getText().toString())) {
            prodQuantity.setError(getResources().getString(R.string.quantity_invalid));
            prodQuantity.requestFocus();
            return false;

        } else if (InputValidate.floatValidate(prodPrice.getText().toString())) {
            prodPrice.setError(getResources().getString(R.string.price_invalid));
            prodPrice.requestFocus();
            return false;
        }
        return true;
    }

    private void displayImages() {
        View view = View.inflate(this, R.layout.menu_image_grid_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        TextView textView = new TextView(this);
        textView.setText(R.string.select_product);
        textView.setPadding(10, 20, 10, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(14);

        builder.setCustomTitle(textView);

        // The dialog cannot be dismissed by tapping outside it or pressing back; only Cancel or
        // picking an image closes it.
        builder.setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();

        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setAdapter(new ImageGridViewAdapter(this, R.layout.gallery_image_grid_view, Cache.getProductImageList()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Setting the name to the image title fires the name watcher, so the price is
                // filled as if the name had been typed.
                ImageTO item = (ImageTO) adapterView.getItemAtPosition(pos);
                prodName.setText(item.getTitle());
                alert.cancel();
            }
        });
        alert.show();
        Objects.requireNonNull(alert.getWindow()).getAttributes();
        // Dialog buttons exist only after show(), so they are styled here rather than on the
        // builder.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(12);
        nbutton.setTextColor(Color.BLACK);
    }

    private void clearAllFields() {
        prodPrice.setText("");
        prodQuantity.setText("");
        prodName.setText("");
        // The date goes back to today, not to an empty string, which matches the field's state
        // when the screen opens.
        prodDate.setText(InvUtilDate.getCurrentDate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            saveInventory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveInventory() {
        // An empty batch is never sent; the user gets a prompt to add values instead.
        if (!inventoryTOList.isEmpty()) {
            // requireNonNull throws if the factory returns no business object for the inventory
            // key; bulkInsert's result decides between the success and failure toasts.
            boolean success = Objects.requireNonNull(BOFactory.getInstance(Const.BO.INVENTORY)).bulkInsert(inventoryTOList);
            if (success) {
                Toast.makeText(getApplicationContext(), R.string.inv_update_success, Toast.LENGTH_LONG).show();
                // This runs before clearAll, which empties the shared list that the reorder check
                // reads.
                Cache.chkReorderLevel(inventoryTOList);
                recyclerViewAdapter.clearAll();
                position = -1;
            } else {
                // On failure the pending rows are kept, so the user can try saving again.
                Toast.makeText(getApplicationContext(), R.string.update_failed, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.add_values, Toast.LENGTH_LONG).show();
        }
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.add_inventory);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    @Override
    public void onEdit(int pos) {
        // Setting position switches the add button into replace mode for this row until an add,
        // delete, clear or save resets it.
        position = pos;
        inventoryTO = (InventoryTO) inventoryTOList.get(pos);
        // The name goes first: its text watcher fills the buy price, which the row's price replaces.
        prodName.setText(inventoryTO.getProdName());
        prodPrice.setText(String.valueOf(inventoryTO.getPrice()));
        prodQuantity.setText(String.valueOf(inventoryTO.getQuantity()));
        prodDate.setText(inventoryTO.getDate());
    }

    @Override
    public void onDelete(int pos) {
        // Deleting any row, not only the one being edited, cancels edit mode; the form keeps its
        // text, and the next add creates a new row.
        recyclerViewAdapter.removeData(pos);
        position = -1;
    }

    private class AddButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            KeyBoardUtil.hideKeyboard(AddInventoryActivity.this);
            boolean valid = validateFields();
            if (valid) {
                // The cached name-code list was already checked in validateFields, so this branch
                // normally holds once validation passes.
                if (Cache.getProductNameCodeList().contains(prodName.getText().toString())) {
                    // A new object is created only when adding; when editing, the object loaded by
                    // onEdit is updated in place.
                    if (position == -1) {
                        inventoryTO = new InventoryTO();
                    }
                    inventoryTO.setProdName(prodName.getText().toString());
                    // The code is the text after the last "-", worked out the same way as in the
                    // name watcher.
                    int pos = prodName.getText().toString().lastIndexOf("-");
                    inventoryTO.setProdCode(prodName.getText().toString().substring(pos + 1));
                    // Parsing runs only after the quantity and price checks in validateFields have
                    // reported no error.
                    inventoryTO.setPrice(Double.parseDouble(prodPrice.getText().toString()));
                    inventoryTO.setQuantity(Integer.parseInt(prodQuantity.getText().toString()));
                    inventoryTO.setDate(prodDate.getText().toString());
                    // The update time is stamped on every add or replace, so an edited row gets a
                    // new time.
                    inventoryTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
                    if (position == -1) {
                        recyclerViewAdapter.addValue(inventoryTO);
                    } else {
                        recyclerViewAdapter.replaceValue(position, inventoryTO);
                    }
                    clearAllFields();
                    // After each add or replace the form goes back to add mode.
                    position = -1;
                } else {
                    Toast.makeText(getApplicationContext(), R.string.prod_name_invalid, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private class ClearButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The pending rows are cleared and the form returns to add mode; the input fields are
            // left as they are.
            recyclerViewAdapter.clearAll();
            position = -1;
        }
    }
}
