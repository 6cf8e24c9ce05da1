/*
 * A Robolectric test that starts MainActivity with no account and then with one matching the
 * signed-in email property. The test clicks every enabled entry of the main list and starts the
 * activity that each click requests. The header entries and each started screen's class and
 * toolbar title are collected into one string, and that string must match the expected menu order
 * exactly.
 */
package com.ui.inventory.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solnonia.AppTestCase;
import com.solnonia.lib.util.Cache;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: MainActivity signed in as -Dinventory.signedInEmail (read before
 * AppTestCase clears it), going through its screen list.
 */
public class MainActivityTest extends AppTestCase {

    private final String email = System.getProperty("inventory.signedInEmail", "user@example.com");

    @Test
    public void startsEachListedScreenWithTheSignedInAccount() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // With no accounts stored, the main screen caches no account details.
        assertNull(Cache.loadAccountDetails());

        System.setProperty("inventory.signedInEmail", email);
        addAccount("other@example.com", "other", "Other User", "9000000000");
        // Two accounts are added and the cache must name the second one, so the account is chosen
        // by the email property, not by insert order.
        addAccount(email, "user", "Signed In User", "9876543210");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Signed In User", Cache.loadAccountDetails().getFullName());

        ListView list = activity.findViewById(R.id.main_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Disabled entries are section headers. They are recorded with a "# " prefix and not
            // clicked.
            if (!adapter.isEnabled(i)) {
                rows.add("# " + adapter.getItem(i));
                continue;
            }
            list.performItemClick(adapter.getView(i, null, list), i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // resolveActivity returns null for an activity the manifest does not declare. The
            // simple class name serves as the failure message.
            assertNotNull(screen.getSimpleName(), activity.getPackageManager().resolveActivity(intent, 0));
            Activity started = Robolectric.buildActivity(screen, intent).setup().get();
            Toolbar toolbar = started.findViewById(R.id.toolbar);
            // Each enabled entry is recorded as its label, the started class and the toolbar
            // title, so a wrong target or title changes the string below.
            rows.add(adapter.getItem(i) + " " + screen.getSimpleName() + " (" + toolbar.getTitle() + ")");
        }
        assertEquals("[# Product, HSN Codes ModifyHsnCodeActivity (HSN Codes), "
                + "# Warehouse Load, Add AddInventoryActivity (Add Inventory), View ViewInventoryActivity (View Inventory), "
                + "Stock summary ViewInventorySummaryActivity (Inventory Summary), "
                + "# Vehicle Load, Add AddVehicleLoadActivity (Add Vehicle Load), View ViewVehicleLoadActivity (View Vehicle Load), "
                + "Stock summary ViewVLSummaryActivity (Vehicle Load Summary), "
                + "# Customer, Add AddCustomerActivity (Add Customer), View ViewCustomerActivity (Customers), "
                + "# Sale, Add AddSaleActivity (Add Sale), "
                + "# Return, Add AddReturnActivity (Add Return), View ViewReturnActivity (View Inventory), "
                + "Reorder Notifications ReorderNotification (Reorder Notifications), "
                + "Printed bills PrintBillsActivity (Printed bills), Profile ProfileActivity (user)]", rows.toString());
    }
}
