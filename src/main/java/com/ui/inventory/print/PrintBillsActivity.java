package com.ui.inventory.print;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.solnonia.lib.util.PrintFile;
import com.ui.inventory.R;

import java.util.Calendar;

/**
 * Lists the saved sale and return bills of a date range in two tabs; a bill's preview prints
 * through this activity.
 */
public class PrintBillsActivity extends PrintFile {

    /**
     * Read once at creation, so both pickers open on that day, not on the date in their field.
     */
    private final Calendar calendar = Calendar.getInstance();
    private EditText fromDate;
    private EditText toDate;
    private BillsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_bills);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(R.string.printed_bills);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The range is shown as d/M/yyyy, as the billing screens date their bills, e.g. 5/1/2024.
        String today = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        fromDate = findViewById(R.id.from_date);
        toDate = findViewById(R.id.to_date);
        fromDate.setText(today);
        toDate.setText(today);
        fromDate.setOnClickListener(new DateListener(fromDate));
        toDate.setOnClickListener(new DateListener(toDate));

        ViewPager viewPager = findViewById(R.id.view_pager);
        // Kept in a field so a picked date can rebuild the tabs.
        pagerAdapter = new BillsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Opens a date picker for its field; a picked date is written as d/M/yyyy and the tabs are
     * rebuilt for the new range.
     */
    private class DateListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

        private final EditText date;

        DateListener(EditText date) {
            this.date = date;
        }

        @Override
        public void onClick(View view) {
            // Opens on the creation day whatever the field holds.
            new DatePickerDialog(PrintBillsActivity.this, R.style.AppTheme_DatePickerDialog, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            date.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            // Rebuilds both tabs, because getItemPosition reports every page as changed.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tab 0 shows the sale bills (index 1), tab 1 the return bills (index 2), both for the dates
     * in the fields.
     */
    private class BillsPagerAdapter extends FragmentStatePagerAdapter {

        BillsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the fields when a page is made, so pages made after a date change search the
            // new range. Tab 0 passes index 1 and tab 1 passes index 2.
            return PlaceholderFragment.newInstance(fromDate.getText().toString(), toDate.getText().toString(), position + 1);
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, matching the titles in getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.sale_bills : R.string.return_bills);
        }

        /**
         * Every page counts as changed, so notifyDataSetChanged makes new fragments that search
         * the new dates.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
