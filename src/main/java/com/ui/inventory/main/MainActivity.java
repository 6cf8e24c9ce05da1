/*
 * Serves as the home screen: it stores the application context for other code, looks up the
 * signed-in Firebase user's account and caches it, starts loading an interstitial ad that other
 * screens can show later through displayInterstitial, and lists every screen. The list rows come
 * from a labels array and the SCREENS array, matched by position, with null entries acting as
 * section titles that cannot be clicked.
 */
package com.ui.inventory.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.Properties;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;
import com.ui.inventory.customer.AddCustomerActivity;
import com.ui.inventory.customer.ViewCustomerActivity;
import com.ui.inventory.hsn.ModifyHsnCodeActivity;
import com.ui.inventory.inventory.AddInventoryActivity;
import com.ui.inventory.inventory.ViewInventoryActivity;
import com.ui.inventory.inventory.ViewInventorySummaryActivity;
import com.ui.inventory.notify.ReorderNotification;
import com.ui.inventory.print.PrintBillsActivity;
import com.ui.inventory.profile.ProfileActivity;
import com.ui.inventory.returnproduct.AddReturnActivity;
import com.ui.inventory.returnproduct.ViewReturnActivity;
import com.ui.inventory.sale.AddSaleActivity;
import com.ui.inventory.vehicleload.AddVehicleLoadActivity;
import com.ui.inventory.vehicleload.ViewVLSummaryActivity;
import com.ui.inventory.vehicleload.ViewVehicleLoadActivity;

import java.util.List;
import java.util.Objects;

/**
 * Launcher: sets the application context, loads the signed-in account and lists the screens under
 * their section titles.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The screen started by each list row, in the order of the labels; null marks a section title.
     */
    private static final Class<?>[] SCREENS = {
            null, ModifyHsnCodeActivity.class,
            null, AddInventoryActivity.class, ViewInventoryActivity.class, ViewInventorySummaryActivity.class,
            null, AddVehicleLoadActivity.class, ViewVehicleLoadActivity.class, ViewVLSummaryActivity.class,
            null, AddCustomerActivity.class, ViewCustomerActivity.class,
            null, AddSaleActivity.class,
            null, AddReturnActivity.class, ViewReturnActivity.class,
            ReorderNotification.class, PrintBillsActivity.class, ProfileActivity.class};
    /**
     * Static, so the other screens can show it; null until MainActivity has been created.
     */
    private static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is stored statically, so holding it does not
        // keep this activity alive.
        Properties.context = getApplicationContext();
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Only the first account matching the user's email is cached; with no signed-in user
            // or no match, Cache is left as it was. A null factory result throws here.
            List<ObjectTO> accounts = Objects.requireNonNull(BOFactory.getInstance(Const.BO.ACCOUNT))
                    .select("emailId=?", new String[]{currentUser.getEmail()});
            if (!accounts.isEmpty()) {
                Cache.setAccountDetails((AccountTO) accounts.get(0));
            }
        }

        // Each onCreate replaces the shared ad; loading is asynchronous, so displayInterstitial
        // shows nothing until it has finished.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());

        String add = getString(R.string.add);
        String view = getString(R.string.view);
        String summary = getString(R.string.stock_summary);
        // Must line up one-to-one with SCREENS, 21 entries each; titles sit at positions 0, 2, 6,
        // 10, 13 and 15, so for example position 3 is the add row under title 1 and starts
        // AddInventoryActivity.
        String[] labels = {Cache.getMainTitle(0), getString(R.string.hsn_codes),
                Cache.getMainTitle(1), add, view, summary,
                Cache.getMainTitle(2), add, view, summary,
                Cache.getMainTitle(3), add, view,
                Cache.getMainTitle(4), add,
                Cache.getMainTitle(5), add, view,
                getString(R.string.view_notify), getString(R.string.printed_bills), getString(R.string.profile)};
        ListView listView = findViewById(R.id.main_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels) {
            @Override
            public boolean isEnabled(int position) {
                // Null rows are disabled, so section titles cannot be tapped and the click
                // listener never receives a null class; position 6, for instance, is title 2 and
                // is disabled.
                return SCREENS[position] != null;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes SCREENS directly, so a label added without a matching
                // SCREENS entry opens the wrong screen or goes out of bounds.
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        });
    }

    /**
     * Shows the interstitial ad loaded in onCreate, if it has loaded.
     */
    public static void displayInterstitial() {
        // Null until onCreate has run at least once; an ad not yet loaded is skipped, not queued.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
