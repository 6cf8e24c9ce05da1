/*
 * Shows a read-only list of vehicle load summary rows, loaded once in onCreate through the
 * business-object factory and handed to ViewVLSummaryAdapter. It also reacts to network messages:
 * a MyReceiver listens to connectivity broadcasts for the activity's whole life, and a second
 * receiver, registered only between onResume and onPause, handles a "GET_SIGNAL_STRENGTH"
 * broadcast. When that broadcast reports no connection, the screen shows a toast and a dialog
 * whose OK button closes it; otherwise it calls MainActivity to show an interstitial.
 */
package com.ui.inventory.vehicleload;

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

public class ViewVLSummaryActivity extends AppCompatActivity {
    private Context context;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps listening while the screen
     * is paused.
     */
    private final MyReceiver mReceiver = new MyReceiver();
    /**
     * A single instance per activity, so onPause unregisters exactly the object onResume
     * registered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; other intents reaching the receiver are ignored.
            if (intent.getAction().equals("GET_SIGNAL_STRENGTH")) {
                Bundle myBundle = intent.getExtras();
                // getBoolean returns false when the extra is missing, so a broadcast without
                // "status" is treated as no connection.
                boolean status = myBundle.getBoolean("status");
                String message = myBundle.getString("message");
                Log.e("network mesage", "" + message);
                if (!status) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    // A failure to build or show the dialog is logged instead of escaping
                    // onReceive.
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.alertDialogpop).create();
                        alertDialog.setTitle("Network Information");
                        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        // Pressing OK finishes the activity, so losing the network ends this
                        // screen.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ViewVLSummaryActivity.this.finish();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception ex) {
                        Log.d("dialog", "Show Dialog: " + ex.getMessage());
                    }
                } else {
                    // This runs on every broadcast reporting a connection, so repeated broadcasts
                    // call it repeatedly.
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
        RecyclerView recyclerView = findViewById(R.id.recycler_view_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Null selection and arguments load every summary row.
        List<ObjectTO> summaryListTO = BOFactory.getInstance(Const.BO.VEHICLE_LOAD_SUMMARY).select(null, null);
        // The adapter keeps the returned list itself; nothing here reloads it later.
        ViewVLSummaryAdapter summaryAdapter = new ViewVLSummaryAdapter(summaryListTO);
        recyclerView.setAdapter(summaryAdapter);
        // Paired with the unregister in onDestroy; the dialog receiver is handled separately in
        // onResume and onPause.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This receiver is registered on every resume and unregistered on pause, so a paused
        // screen shows no dialog.
        registerReceiver(receiver, new IntentFilter("GET_SIGNAL_STRENGTH"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so each pause must follow a resume, as the lifecycle
        // ensures.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    /**
     * The toolbar is optional; when present, its back arrow finishes the activity instead of
     * navigating up.
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTitle(R.string.vl_summary);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
