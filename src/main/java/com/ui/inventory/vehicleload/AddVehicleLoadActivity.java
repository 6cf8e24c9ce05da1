/*
 * Builds a list of vehicle load rows on screen and writes them in one bulk insert. The form's
 * product name, quantity and date are checked by validateFields and turned by addRow into a
 * VehicleLoadTO, which the RecyclerView adapter adds to or replaces in vehicleLoadTOList; onEdit
 * loads a row back into the form and sets position, so the next add updates that row. Product
 * names come from typed suggestions or from a picture grid. Saving inserts the whole list,
 * rechecks reorder levels and then clears it.
 */
package com.ui.inventory.vehicleload;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.solnonia.model.ObjectTO;
import com.solnonia.model.VehicleLoadTO;
import com.ui.inventory.R;
import com.ui.inventory.common.DatePickListener;
import com.ui.inventory.common.ImageGridViewAdapter;
import com.ui.inventory.custom.NCArrayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Collects vehicle load rows (product, quantity, date) taken from the warehouse stock and saves
 * them together.
 */
public class AddVehicleLoadActivity extends AppCompatActivity implements AddVehicleLoadAdapter.ItemClickListener {

    /**
     * Taken once at creation, so every date picker opens on that day, not on the date already in
     * the field.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * -1 while a new row is being added, otherwise the position of the row being edited.
     */
    private int position = -1;
    private List<ObjectTO> vehicleLoadTOList;
    private AutoCompleteTextView prodName;
    private EditText prodQuantity;
    private EditText prodDate;
    private AddVehicleLoadAdapter recyclerViewAdapter;
    /**
     * The row being filled: a fresh object for a new row, or the list's own object while editing.
     */
    private VehicleLoadTO vehicleLoadTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle_load);
        setActionBar();

        prodName = findViewById(R.id.prod_name);
        prodQuantity = findViewById(R.id.veh_quantity);
        prodDate = findViewById(R.id.veh_date);
        ImageButton addBtn = findViewById(R.id.add_btn);
        ImageButton clearBtn = findViewById(R.id.clear_btn);
        ImageButton prodImageBtn = findViewById(R.id.prod_image);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_veh);
        // The adapter edits this same list, which saveVehicleLoad writes.
        vehicleLoadTOList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Suggestions are the cached name-code strings, the same list validateFields requires the
        // name to match exactly.
        prodName.setAdapter(new NCArrayAdapter(this, R.layout.list_view, Cache.getProductNameCodeList()));
        recyclerViewAdapter = new AddVehicleLoadAdapter(vehicleLoadTOList);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setClickListener(this);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.hideKeyboard(AddVehicleLoadActivity.this);
                if (validateFields()) {
                    addRow();
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping every row also drops any edit in progress, so position goes back to add
                // mode.
                recyclerViewAdapter.clearAll();
                position = -1;
            }
        });

        prodImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached pictures a message is shown instead of an empty grid.
                if (Cache.getProductImageList().isEmpty()) {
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
                new DatePickerDialog(AddVehicleLoadActivity.this, R.style.AppTheme_DatePickerDialog, new DatePickListener(prodDate),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Stops at the first bad field; a quantity above the warehouse stock is refused, while a
     * product with no stock entry is not limited.
     */
    private boolean validateFields() {
        String name = prodName.getText().toString();
        // A true result from strValidate counts as invalid. The name must equal one cached
        // name-code entry exactly, so free text that only looks like a product is refused.
        if (InputValidate.strValidate(name) || !Cache.getProductNameCodeList().contains(name)) {
            prodName.setError(getResources().getString(R.string.prod_name_invalid));
            prodName.requestFocus();
            return false;
        }
        // A true result from intValidate rejects the quantity before it is parsed below.
        if (InputValidate.intValidate(prodQuantity.getText().toString())) {
            prodQuantity.setError(getResources().getString(R.string.quantity_invalid));
            prodQuantity.requestFocus();
            return false;
        }
        // The product code is the text after the last '-', e.g. "Soap-P12" gives "P12"; a name
        // with no '-' is used whole, since lastIndexOf returns -1.
        Integer stock = Cache.getInventoryStock(name.substring(name.lastIndexOf("-") + 1));
        // A null stock means the product has no warehouse entry and any quantity passes; with
        // stock 10, a quantity of 11 is refused and 10 is accepted.
        if (stock != null && Integer.parseInt(prodQuantity.getText().toString()) > stock) {
            prodQuantity.setError(getResources().getString(R.string.quantity_exceed));
            prodQuantity.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Adds a new row, or updates the row picked in onEdit in place.
     */
    private void addRow() {
        // In edit mode vehicleLoadTO is already the list's object from onEdit, so the setters
        // below change that row; a new object is made only in add mode, so rows never share one.
        if (position == -1) {
            vehicleLoadTO = new VehicleLoadTO();
        }
        String name = prodName.getText().toString();
        vehicleLoadTO.setProdName(name);
        // The code is cut from the name the same way validateFields does, so it matches the stock
        // looked up there.
        vehicleLoadTO.setProdCode(name.substring(name.lastIndexOf("-") + 1));
        vehicleLoadTO.setQuantity(Integer.parseInt(prodQuantity.getText().toString()));
        vehicleLoadTO.setDate(prodDate.getText().toString());
        vehicleLoadTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
        if (position == -1) {
            recyclerViewAdapter.addValue(vehicleLoadTO);
        } else {
            recyclerViewAdapter.replaceValue(position, vehicleLoadTO);
        }
        // The form is reset and position returned to -1, so the next add makes a new row.
        prodName.setText("");
        prodQuantity.setText("");
        prodDate.setText(InvUtilDate.getCurrentDate());
        position = -1;
    }

    private void displayImages() {
        // Inflated without a parent, since the dialog becomes its parent through setView.
        View view = View.inflate(this, R.layout.menu_image_grid_view, null);
        TextView title = new TextView(this);
        title.setText(R.string.select_product);
        title.setPadding(10, 20, 10, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(14);
        // Not cancelable by back or outside touch: only the cancel button or picking a picture
        // closes it.
        final AlertDialog alert = new AlertDialog.Builder(this).setView(view).setCustomTitle(title).setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).create();

        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setAdapter(new ImageGridViewAdapter(this, R.layout.gallery_image_grid_view, Cache.getProductImageList()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The picture's title becomes the name text; it is still checked by validateFields
                // when the row is added.
                prodName.setText(((ImageTO) adapterView.getItemAtPosition(pos)).getTitle());
                alert.cancel();
            }
        });
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveVehicleLoad();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is written for an empty list; on failure the rows are kept so the user can retry.
     */
    private void saveVehicleLoad() {
        if (vehicleLoadTOList.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.add_values, Toast.LENGTH_LONG).show();
        } else if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.VEHICLE_LOAD)).bulkInsert(vehicleLoadTOList)) {
            Toast.makeText(getApplicationContext(), R.string.inv_update_success, Toast.LENGTH_LONG).show();
            // The load left the warehouse: this reloads the warehouse stock and checks the reorder
            // levels, before clearAll empties the list it reads.
            Cache.chkReorderLevel(vehicleLoadTOList);
            recyclerViewAdapter.clearAll();
            // Reset because the row the edit position pointed at no longer exists.
            position = -1;
        } else {
            Toast.makeText(getApplicationContext(), R.string.update_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(R.string.add_vehicle_load);
        // The back arrow finishes this screen without saving the rows.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onEdit(int pos) {
        // The row's object is kept so the add button updates it in place.
        position = pos;
        // The entries added in this class are VehicleLoadTO objects, made in addRow.
        vehicleLoadTO = (VehicleLoadTO) vehicleLoadTOList.get(pos);
        prodName.setText(vehicleLoadTO.getProdName());
        prodQuantity.setText(String.valueOf(vehicleLoadTO.getQuantity()));
        prodDate.setText(vehicleLoadTO.getDate());
    }

    @Override
    public void onDelete(int pos) {
        // Removal shifts later positions, so any edit in progress is dropped rather than pointed
        // at another row.
        recyclerViewAdapter.removeData(pos);
        position = -1;
    }
}
