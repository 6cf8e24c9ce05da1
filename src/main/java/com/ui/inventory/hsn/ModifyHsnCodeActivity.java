/*
 * Lists HSN codes with their tax rate page by page and filters them by code as the user types. New
 * codes are added from a dialog, and a tapped row can have its rate changed or be deleted.
 * onCreate loads page 1 and the total count, from which the page count is derived; the search
 * listener redoes both for the filter, and the load-more button appends the next page with
 * whichever filter is current. A row tap stores its index in the static position and its HsnTO in
 * hsnTO, and the row dialog's save and delete handlers act on both. The rows shown live in the
 * adapter, and this screen changes them only through the adapter's methods.
 */
package com.ui.inventory.hsn;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.InputValidate;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.Properties;
import com.solnonia.model.HsnTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static android.content.ContentValues.TAG;

public class ModifyHsnCodeActivity extends AppCompatActivity implements ViewHsnAdapter.ItemClickListener {


    /**
     * Page most recently fetched; it is the adapter's own list only until loadMore or a search
     * reassigns it, which is why onClick reads rows from the adapter instead.
     */
    private List<ObjectTO> hsnCodeList;

    /**
     * Static like the customer screen, so every instance shares them; onCreate starts each one on
     * page 1 with no row selected.
     */
    private static int currentPage = 1;
    private static int position = -1;
    private static int pages;
    /**
     * Count of matching codes, used only to derive pages as ceil(totalCount / 5f).
     */
    private long totalCount;

    private ViewHsnAdapter recyclerViewAdapter;
    private RecyclerView.LayoutManager recylerViewLayoutManager;


    /**
     * Current filter text; while it is empty, loadMore fetches without a filter.
     */
    private String searchStr = "";

    /**
     * Shared by the add dialog, which replaces it with a new HsnTO, and the row dialog, which sets
     * it to the tapped row.
     */
    private HsnTO hsnTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_hsn_code);
        setActionBar();
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recylerViewLayoutManager = new LinearLayoutManager(Properties.context);
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        Button btnMore = findViewById(R.id.load_more);
        hsnCodeList = new ArrayList<>();
        currentPage = 1;
        position = -1;
        // requireNonNull throws here if the factory returns no business object for HSN_CODE,
        // rather than on a later call.
        totalCount = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectCount(null, null);
        hsnCodeList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectPage(null, null, currentPage, null);
        // For example, 7 codes give ceil(1.4) = 2 pages; 0 codes give 0 pages, and loadMore then
        // only shows the no-more-data toast.
        pages = (int) Math.ceil(totalCount / 5f);
        if (hsnCodeList == null) {
            Toast.makeText(this, R.string.no_record, Toast.LENGTH_LONG).show();
        } else {
            recyclerViewAdapter = new ViewHsnAdapter(hsnCodeList);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.setClickListener(this);
        }

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        ImageButton floatingActionButton = findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHSNCode();
            }
        });

    }

    /**
     * Opens a dialog for a new code. Its save handler validates, inserts and, on success, clears
     * the fields so another code can be typed, and it never calls dismiss itself.
     */
    private void addHSNCode() {

        hsnTO = new HsnTO();
        MaterialDialog dlg = new MaterialDialog.Builder(this)
                .title(R.string.change_percent)
                .customView(R.layout.dialog_modify_hsn, true)
                .positiveText(R.string.save)
                .negativeText(R.string.cancel)
                .canceledOnTouchOutside(false)
                .dividerColorRes(R.color.trans_clr)
                .build();
        View negative = dlg.getActionButton(DialogAction.NEGATIVE);
        View positive = dlg.getActionButton(DialogAction.POSITIVE);
        final EditText hsnCode = (EditText) dlg.findViewById(R.id.hsn_code);
        final EditText tax = (EditText) dlg.findViewById(R.id.tax_percent);
        final EditText desc = (EditText) dlg.findViewById(R.id.hsn_desc);
        dlg.show();

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parsing below relies on validation having passed: a non-numeric code would
                // make Integer.parseInt throw.
                if (validateFields()) {
                    double txRate = Double.parseDouble(tax.getText().toString());
                    hsnTO.setHsnCode(Integer.parseInt(hsnCode.getText().toString()));
                    hsnTO.setRoi(txRate);
                    hsnTO.setDesc(desc.getText().toString());
                    hsnTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());

                    if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).insert(hsnTO)) {
                        Toast.makeText(ModifyHsnCodeActivity.this, R.string.hsn_insert, Toast.LENGTH_LONG).show();
                        clearAllFields();
                    } else if (hsnTO.getErrMessage().contains("UNIQUE constraint")) {
                        Toast.makeText(ModifyHsnCodeActivity.this, R.string.cust_exists, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ModifyHsnCodeActivity.this, R.string.cust_not_added, Toast.LENGTH_LONG).show();
                    }

                    // Logged after every save attempt, including successful ones.
                    Log.e(TAG, "error code : " + hsnTO.getErrCode() + "error message :" + hsnTO.getErrMessage());
                }
            }

            private boolean validateFields() {
                // Each InputValidate check returns true for bad input. Fields are checked in the
                // order code, tax, description, and only the first bad field gets the error and
                // the focus.
                if (InputValidate.intValidate(hsnCode.getText().toString())) {
                    hsnCode.setError(getResources().getString(R.string.hsn_code_invalid));
                    hsnCode.requestFocus();
                    return false;

                } else if (InputValidate.floatValidate(tax.getText().toString())) {
                    tax.setError(getResources().getString(R.string.tax_invalid));
                    tax.requestFocus();
                    return false;
                } else if (InputValidate.strValidate(desc.getText().toString())) {
                    desc.setError(getResources().getString(R.string.desc_invalid));
                    desc.requestFocus();
                    return false;

                } else {

                    return true;
                }
            }

            private void clearAllFields() {
                hsnCode.setText("");
                tax.setText("");
                desc.setText("");
            }

        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing typed is kept.
                dlg.dismiss();
            }
        });
    }


    private void loadMore() {
        // Fetches only while a later page exists: with 2 pages, the first click loads page 2 and
        // the next one shows the toast.
        if (currentPage + 1 <= pages) {
            currentPage++;

            // The filter must match the one counted in onQueryTextChange so that pages fits the
            // pages fetched here.
            if (searchStr.isEmpty()) {
                hsnCodeList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectPage(null, null, currentPage, null);
            } else {
                hsnCodeList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectPage("hsnCode like ?", new String[]{"%" + searchStr + "%"}, currentPage, null);
            }

            // updateData appends to the adapter's list, so rows from earlier pages stay and the
            // view scrolls to the new last row.
            recyclerViewAdapter.updateData(hsnCodeList);
            recylerViewLayoutManager.scrollToPosition(recyclerViewAdapter.getSize() - 1);
        } else {
            Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_LONG).show();
        }
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a toolbar in the layout, this method sets no back arrow or title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.hsn_codes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModifyHsnCodeActivity.this.onBackPressed();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hsn_view_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Ties the SearchView to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves the submit to the SearchView's default handling;
                // filtering is already done on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchStr = newText;
                currentPage = 1;
                // The typed text is bound as an argument wrapped in %: typing 12 matches codes
                // such as 1205 and 3312, and empty text matches every code with a non-null value.
                totalCount = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectCount("hsnCode like ?", new String[]{"%" + searchStr + "%"});
                pages = (int) Math.ceil(totalCount / 5f);
                hsnCodeList = Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).selectPage("hsnCode like ?", new String[]{"%" + searchStr + "%"}, currentPage, null);


                // addAll clears the adapter's list before adding, so the list shows only page 1 of
                // the new filter.
                recyclerViewAdapter.addAll(hsnCodeList);

                return true;
            }
        });
        // Returning true makes the menu visible.
        return true;
    }


    @Override
    public void onClick(View view, int position) {
        ModifyHsnCodeActivity.position = position;
        // Read from the adapter because, after loadMore, hsnCodeList may hold only the last page
        // fetched.
        hsnTO = (HsnTO) recyclerViewAdapter.getItems().get(position);
        MaterialDialog dlg = new MaterialDialog.Builder(this)
                .title(R.string.change_percent)
                .customView(R.layout.dialog_modify_hsn, true)
                .positiveText(R.string.save)
                .negativeText(R.string.delete)
                .canceledOnTouchOutside(true)
                .dividerColorRes(R.color.trans_clr)
                .build();
        View negative = dlg.getActionButton(DialogAction.NEGATIVE);
        View positive = dlg.getActionButton(DialogAction.POSITIVE);
        final EditText hsnCode = (EditText) dlg.findViewById(R.id.hsn_code);
        final EditText tax = (EditText) dlg.findViewById(R.id.tax_percent);
        final EditText desc = (EditText) dlg.findViewById(R.id.hsn_desc);
        // Code and description are shown but locked, so only the tax rate can be changed.
        hsnCode.setEnabled(false);
        desc.setEnabled(false);
        hsnCode.setText(String.valueOf(hsnTO.getHsnCode()));
        tax.setText(String.valueOf(hsnTO.getRoi()));
        desc.setText(hsnTO.getDesc());
        dlg.show();


        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String taxStr = tax.getText().toString();
                // an empty field, or a lone ".", counts as no tax entered
                double txRate = taxStr.isEmpty() || taxStr.equals(".") ? 0 : Double.parseDouble(taxStr);

                // Zero is refused and the dialog stays open with an error: 0, 0.0, an empty field
                // and . are all refused.
                if (txRate == 0) {
                    tax.setError(getString(R.string.enter_tax));
                } else {

                    // hsnTO is the row shown in the list, so a failed update puts its old rate back.
                    double oldRate = hsnTO.getRoi();
                    hsnTO.setRoi(txRate);

                    hsnTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());

                    if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).update(hsnTO)) {
                        Toast.makeText(ModifyHsnCodeActivity.this, R.string.hsn_updated, Toast.LENGTH_LONG).show();
                        // hsnTO has already been changed in place; replaceValue stores it at the
                        // tapped index and redraws the list.
                        recyclerViewAdapter.replaceValue(ModifyHsnCodeActivity.position, hsnTO);
                    } else {
                        hsnTO.setRoi(oldRate);
                        Toast.makeText(ModifyHsnCodeActivity.this, R.string.update_failed, Toast.LENGTH_LONG).show();
                    }
                    dlg.dismiss();
                }
            }

        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete matches on the code alone, so an empty field, or a lone ".", keeps the
                // row's own rate.
                String taxStr = tax.getText().toString();
                double txRate = taxStr.isEmpty() || taxStr.equals(".") ? hsnTO.getRoi() : Double.parseDouble(taxStr);

                hsnTO.setRoi(txRate);

                // The dialog closes only after a successful delete; on failure it stays open so
                // the user can try again.
                if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.HSN_CODE)).delete(hsnTO)) {
                    Toast.makeText(ModifyHsnCodeActivity.this, R.string.hsn_deleted, Toast.LENGTH_LONG).show();
                    // Removes by the index stored at tap time, which matches the row only while
                    // the list has not been reloaded since.
                    recyclerViewAdapter.removeItem(ModifyHsnCodeActivity.position);
                    dlg.dismiss();
                } else {
                    Toast.makeText(ModifyHsnCodeActivity.this, R.string.delete_failed, Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
