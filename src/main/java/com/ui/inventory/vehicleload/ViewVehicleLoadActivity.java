/*
 * Lets the user choose from and to dates in the toolbar, search vehicle load records in that
 * range, and page through the results with a load-more button. The save menu action runs the
 * search: it counts the matches, works out the page count at five records a page, loads page one
 * and replaces the adapter's rows; load more fetches the next page and appends it. The list
 * created in onCreate becomes the adapter's store and results are copied into it, while
 * vehicleLoadTOList is pointed at each fetched page. The floating button closes this screen and
 * opens the summary screen.
 */
package com.ui.inventory.vehicleload;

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

public class ViewVehicleLoadActivity extends AppCompatActivity {

    /**
     * Read once when the activity is built, so both pickers start at that day even if the screen
     * stays open past midnight.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int mYear = calendar.get(Calendar.YEAR);
    private final int mMonth = calendar.get(Calendar.MONTH);
    private final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private final int toYear = calendar.get(Calendar.YEAR);
    private final int toMonth = calendar.get(Calendar.MONTH);
    private final int toDay = calendar.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog datePickerDialog;
    /**
     * Static fields outlive the activity and are shared by every instance; onCreate clears the
     * page count, so a new screen pages only after its own search.
     */
    private static int date;
    /**
     * Both date fields are set only in setActionBar, and only when the toolbar is found.
     */
    private EditText prodFromDate;
    private EditText prodToDate;
    /**
     * After a search this holds only the most recently fetched page, not every row shown.
     */
    private List<ObjectTO> vehicleLoadTOList;
    private ViewVehicleLoadAdapter recyclerViewAdapter;
    /**
     * Values stored in date to mark which field's picker was opened last.
     */
    private final static int FROM_DATE = 100;
    private final static int TO_DATE = 101;
    /**
     * Static, so onCreate resets pages to 0 but leaves currentPage as the last screen left it;
     * with pages at 0, load more does nothing until a search sets both.
     */
    private static int currentPage = 1, pages;
    /**
     * The dates of the last search, in the database's format, which load more pages through.
     */
    private String[] searchDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_vehicle_load);
        setActionBar();
        Button loadMore = findViewById(R.id.load_more);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_veh);
        vehicleLoadTOList = new ArrayList<>();
        // With zero pages, loadMore shows the no-more-data toast until a search runs.
        pages = 0;
        recyclerView.setLayoutManager(new LinearLayoutManager(Properties.context));
        recyclerViewAdapter = new ViewVehicleLoadAdapter(vehicleLoadTOList);
        recyclerView.setAdapter(recyclerViewAdapter);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        ImageButton summary = findViewById(R.id.floatingActionButton);
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs first, so this screen is not kept underneath the summary screen.
                finish();
                Intent intent = new Intent(ViewVehicleLoadActivity.this, ViewVLSummaryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        // For example, 12 matches give 3 pages: from page 1, 2 <= 3 loads page 2; from page 3, 4
        // <= 3 fails and the toast is shown.
        if ((currentPage + 1) <= pages) {
            currentPage = currentPage + 1;
            // Repeats the last search's date range, even if the fields were changed since.
            vehicleLoadTOList = BOFactory.getInstance(Const.BO.VEHICLE_LOAD).selectPage("date between ? and ?",
                    searchDates, currentPage, null);
            // updateData appends, so rows accumulate as pages load.
            recyclerViewAdapter.updateData(vehicleLoadTOList);
        } else {
            Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save menu action runs the search.
        if (id == R.id.action_save) {
            searchVehicleLoad();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void searchVehicleLoad() {
        // A new search starts again from the first page.
        currentPage = 1;
        // Stored so loadMore repeats exactly this range.
        searchDates = new String[]{InvUtilDate.convertDBFormat(prodFromDate.getText().toString()), InvUtilDate.convertDBFormat(prodToDate.getText().toString())};
        long recordCount = BOFactory.getInstance(Const.BO.VEHICLE_LOAD).selectCount("date between ? and ?",
                searchDates);
        // five records per page
        pages = (int) Math.ceil(recordCount / 5f);
        vehicleLoadTOList = BOFactory.getInstance(Const.BO.VEHICLE_LOAD).selectPage("date between ? and ?",
                searchDates, currentPage, null);
        // addAll clears first, so results of an earlier search, including appended pages, are
        // replaced.
        recyclerViewAdapter.addAll(vehicleLoadTOList);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.view_vehicle_load);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The date fields are part of the toolbar layout, so they are looked up through it.
            prodFromDate = toolbar.findViewById(R.id.inv_from_date);
            prodToDate = toolbar.findViewById(R.id.inv_to_date);
            prodFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker starts at the activity's creation date whatever the field already
                    // shows; the chosen date goes to a DatePickListener given this field.
                    date = FROM_DATE;
                    datePickerDialog = new DatePickerDialog(ViewVehicleLoadActivity.this, R.style.AppTheme_DatePickerDialog
                            , new DatePickListener(prodFromDate), mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            });
            prodToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the from field, but for the to date.
                    date = TO_DATE;
                    datePickerDialog = new DatePickerDialog(ViewVehicleLoadActivity.this, R.style.AppTheme_DatePickerDialog
                            , new DatePickListener(prodToDate), toYear, toMonth, toDay);
                    datePickerDialog.show();
                }
            });
        }
    }
}
