/*
 * Lets the user pick a from and to date in the toolbar and, when the menu's save action is chosen,
 * counts the matching inventory rows and shows them five to a page in a RecyclerView.
 * searchInventory stores the date range, works out the page count and loads the first page. The
 * load-more button then steps forward through later pages with the stored range, and shows a toast
 * once the last page is reached. setActionBar must have set up the two date fields before a
 * search, since searchInventory reads their text. The floating button closes this screen and opens
 * the summary screen.
 */
package com.ui.inventory.inventory;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.Properties;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;
import com.ui.inventory.common.DatePickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Inventory Activity class
 * This Activity is used to search the inventory
 * based on date.
 */

public class ViewInventoryActivity extends AppCompatActivity {

    /**
     * Static, so the page position is shared by every instance of this screen; onCreate clears the
     * page count and searchInventory resets the page to 1 before each new search.
     */
    private static int currentPage = 1;
    /**
     * Number of pages for the last search at five rows a page, set by searchInventory.
     */
    private static int pages;
    /**
     * The dates of the last search, in the database's format, which load more pages through.
     */
    private String[] searchDates;
    private DatePickerDialog datePickerDialog;
    /**
     * Both pickers open at the date this activity was created, because these values are read once
     * from a Calendar built at construction and are never updated from the chosen dates.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int mYear = calendar.get(Calendar.YEAR);
    private final int mMonth = calendar.get(Calendar.MONTH);
    private final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private final int toYear = calendar.get(Calendar.YEAR);
    private final int toMonth = calendar.get(Calendar.MONTH);
    private final int toDay = calendar.get(Calendar.DAY_OF_MONTH);
    private List<ObjectTO> inventoryTOList;
    private ViewInvAdapter recyclerViewAdapter;
    private EditText prodFromDate;
    private EditText prodToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inventory);

        setActionBar();

        final Button loadMore = findViewById(R.id.load_more);
        final RecyclerView recyclerViewInv = findViewById(R.id.recycler_view_inv);

        inventoryTOList = new ArrayList<>();
        // Starting at zero makes loadMore show its toast before any search, instead of querying
        // while searchDates is still null.
        pages = 0;

        recyclerViewInv.setLayoutManager(new LinearLayoutManager(Properties.context));
        // The adapter is made once here. Later pages and searches reach it through updateData and
        // addAll rather than by replacing the adapter.
        recyclerViewAdapter = new ViewInvAdapter(inventoryTOList);

        recyclerViewInv.setAdapter(recyclerViewAdapter);

        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        ImageButton imageButton = findViewById(R.id.floatingActionButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first takes this screen off the back stack, so pressing back from the
                // summary does not return here.
                ViewInventoryActivity.this.finish();
                Intent intent = new Intent(ViewInventoryActivity.this, ViewInventorySummaryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * used to load more data
     */
    private void loadMore() {
        // With pages 3 and currentPage 3, the test 4 <= 3 fails and the toast shows. With
        // currentPage 2, page 3 is fetched.
        if (currentPage + 1 <= pages) {
            currentPage = currentPage + 1;
            // Later pages come from the last search's range, even if a date was changed since.
            inventoryTOList =
                    BOFactory.getInstance(Const.BO.INVENTORY).selectPage("date between ? and ?",
                            searchDates
                            , currentPage, null);
            recyclerViewAdapter.updateData(inventoryTOList);
        } else {
            Toast.makeText(ViewInventoryActivity.this, R.string.no_more_data,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the action bar items for Activity
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses by the action bar items
        int id = item.getItemId();

        // Action performed when save is clicked
        if (id == R.id.action_save) {
            // The save action is what runs the date search. Returning true marks the item as
            // handled, so the superclass is not asked.
            searchInventory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * used to search the data based on date
     */
    private void searchInventory() {
        currentPage = 1;
        // The fields hold the dates as the user sees them. Both ends are converted to the database
        // format before they fill the two placeholders of the between clause, which includes both
        // end dates.
        searchDates = new String[]{InvUtilDate.convertDBFormat(prodFromDate.getText().toString()),
                InvUtilDate.convertDBFormat(prodToDate.getText().toString())};
        // Dividing by 5.0f gives floating division, so a partial page still counts. For example,
        // 12 matching rows give 12 / 5.0 = 2.4, which rounds up to 3 pages. 10 rows give exactly 2
        // pages, and 0 rows give 0 pages, so load more only shows its toast.
        pages = (int) Math.ceil(BOFactory.getInstance(Const.BO.INVENTORY)
                .selectCount("date between ? and ?", searchDates) / 5.0f);

        inventoryTOList = BOFactory.getInstance(Const.BO.INVENTORY).selectPage("date between ? and ?", searchDates, currentPage, null);
        // A null page leaves the shown list as it was.
        if (inventoryTOList != null) {
            recyclerViewAdapter.addAll(inventoryTOList);
        }
    }


    /**
     * used to set the action bar content
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.view_inventory);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewInventoryActivity.this.finish();
                }
            });

            // These views live inside the toolbar layout and are assigned only when the toolbar
            // exists. searchInventory reads their text.
            prodFromDate = toolbar.findViewById(R.id.inv_from_date);
            prodToDate = toolbar.findViewById(R.id.inv_to_date);

            prodFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap. DatePickListener is given the from-date
                    // field for the chosen date.
                    datePickerDialog = new DatePickerDialog(ViewInventoryActivity.this,
                            R.style.AppTheme_DatePickerDialog, new DatePickListener(prodFromDate),
                            mYear, mMonth, mDay);

                    datePickerDialog.show();
                }
            });

            prodToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog = new DatePickerDialog(ViewInventoryActivity.this,
                            R.style.AppTheme_DatePickerDialog, new DatePickListener(prodToDate),
                            toYear, toMonth, toDay);

                    datePickerDialog.show();
                }
            });
        }
    }

}
