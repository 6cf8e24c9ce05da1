/*
 * Shows the inventory summary in a RecyclerView, loaded once in onCreate, and reacts to network
 * state while the screen is visible. A MyReceiver for connectivity changes is registered from
 * onCreate to onDestroy. A second receiver for the GET_SIGNAL_STRENGTH broadcast is active only
 * between onResume and onPause. When that broadcast reports a false status, the screen shows a
 * toast and an alert whose OK button closes it. A true status shows MainActivity's interstitial
 * instead.
 */
package com.ui.inventory.inventory;

import android.app.AlertDialog;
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
import android.view.View;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.connect.MyReceiver;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;
import com.ui.inventory.main.MainActivity;

import java.util.List;

public class ViewInventorySummaryActivity extends AppCompatActivity {
    @SuppressWarnings("FieldCanBeLocal")
    private final MyReceiver mReceiver = new MyReceiver();
    /**
     * Reads the boolean "status" and string "message" extras of each GET_SIGNAL_STRENGTH
     * broadcast. The message is logged before the status is checked.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GET_SIGNAL_STRENGTH")) {
                Bundle bun = intent.getExtras();
                boolean status = bun.getBoolean("status");
                String msg = bun.getString("message");
                Log.e("network mesage",msg+"");
                if (!status) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    // Any exception from building or showing the dialog is logged here, so it is
                    // not thrown out of onReceive.
                    try {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                                R.style.alertDialogpop);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Network Information");
                        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the activity's finish, so pressing OK also leaves this
                                // screen.
                                finish();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception ex) {
                        Log.d("dialog", "Show Dialog: " + ex.getMessage());
                    }
                } else {
                    MainActivity.displayInterstitial();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_summary);

        setActionBar();

        List<ObjectTO> summaryListTO;

        RecyclerView recyclerViewInv = findViewById(R.id.recycler_view_summary);
        recyclerViewInv.setLayoutManager(new LinearLayoutManager(this));

        // The list is fetched only here and is not refreshed when the screen resumes.
        summaryListTO = BOFactory.getInstance(Const.BO.INVENTORY_SUMMARY).select(null, null);
        ViewSummaryAdapter recyclerViewAdapter = new ViewSummaryAdapter(summaryListTO);

        recyclerViewInv.setAdapter(recyclerViewAdapter);

        // Registered once per creation and released only in onDestroy, so this receiver stays
        // active even while the screen is paused.
        this.registerReceiver(this.mReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every onResume and released in onPause, so a paused screen shows no
        // dialog.
        registerReceiver(receiver, new IntentFilter("GET_SIGNAL_STRENGTH"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null) {
            // Undoes the registration made in onResume, so each pause and resume pair registers
            // and releases it once.
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Releases the connectivity receiver registered in onCreate.
            unregisterReceiver(mReceiver);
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
            toolbar.setTitle(R.string.inv_summary);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewInventorySummaryActivity.this.finish();
                }
            });
        }
    }
}
