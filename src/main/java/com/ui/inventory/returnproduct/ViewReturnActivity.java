package com.ui.inventory.returnproduct;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.Properties;
import com.solnonia.lib.util.connect.MyReceiver;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;
import com.ui.inventory.common.DatePickListener;
import com.ui.inventory.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewReturnActivity extends AppCompatActivity {
    private final Calendar calendar = Calendar.getInstance();
    private final int mYear = calendar.get(Calendar.YEAR);
    private final int mMonth = calendar.get(Calendar.MONTH);
    private final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private final int toYear = calendar.get(Calendar.YEAR);
    private final int toMonth = calendar.get(Calendar.MONTH);
    private final int toDay = calendar.get(Calendar.DAY_OF_MONTH);
    private final MyReceiver mReceiver = new MyReceiver();
    private List<ObjectTO> returnTOList;
    private ViewReturnAdapter recyclerViewAdapter;
    private EditText prodFromDate;
    private EditText prodToDate;
    private static final int FROM_DATE = 100;
    private static final int TO_DATE = 101;
    private DatePickerDialog datePickerDialog;
    private static int date;

    private static int pages;
    private static int currentPage = 1;
    /**
     * The dates of the last search, in the database's format, which load more pages through.
     */
    private String[] searchDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_return);
        setActionBar();
        Button loadMore = findViewById(R.id.load_more);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_return);
        returnTOList = new ArrayList<>();
        pages = 0;

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Properties.context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerViewAdapter = new ViewReturnAdapter(returnTOList);
        recyclerView.setAdapter(recyclerViewAdapter);

        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });

        this.registerReceiver(this.mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GET_SIGNAL_STRENGTH")) {
                Bundle bundle = intent.getExtras();

                //Network check
                boolean status = bundle.getBoolean("status");
                String msg = bundle.getString("message");

                Log.e("network mesage", "" + msg);

                if (!status) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.alertDialogpop).create();
                        alertDialog.setTitle("Network Information");
                        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Log.d("dialog", "Show Dialog: " + e.getMessage());
                    }
                } else {
                    MainActivity.displayInterstitial();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        this.registerReceiver(this.receiver, new IntentFilter("GET_SIGNAL_STRENGTH"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mReceiver != null) {
            this.unregisterReceiver(this.mReceiver);
        }
    }

    private void loadMore() {
        if (currentPage + 1 <= pages) {
            currentPage++;
            returnTOList = BOFactory.getInstance(Const.BO.RETURN).selectPage("date between ? and ?",
                    searchDates, currentPage, null);
            recyclerViewAdapter.updateData(returnTOList);
        } else {
            Toast.makeText(ViewReturnActivity.this, R.string.no_more_data, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            searchReturn();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void searchReturn() {
        currentPage = 1;
        searchDates = new String[]{InvUtilDate.convertDBFormat(prodFromDate.getText().toString()),
                InvUtilDate.convertDBFormat(prodToDate.getText().toString())};
        pages = (int) Math.ceil((double) BOFactory.getInstance(Const.BO.RETURN).selectCount("date between ? and ?",
                searchDates) / 5);

        returnTOList = BOFactory.getInstance(Const.BO.RETURN).selectPage("date between ? and ?",
                searchDates, currentPage, null);
        recyclerViewAdapter.addAll(returnTOList);
    }

    private void setActionBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.view_inventory);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            prodFromDate = toolbar.findViewById(R.id.inv_from_date);
            prodToDate = toolbar.findViewById(R.id.inv_to_date);

            prodFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    date = FROM_DATE;

                    datePickerDialog = new DatePickerDialog(ViewReturnActivity.this, R.style.AppTheme_DatePickerDialog,
                            new DatePickListener(prodFromDate), mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
            });

            prodToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    date = TO_DATE;

                    datePickerDialog = new DatePickerDialog(ViewReturnActivity.this, R.style.AppTheme_DatePickerDialog,
                            new DatePickListener(prodToDate), toYear, toMonth, toDay);
                    datePickerDialog.show();
                }
            });
        }
    }
}
