/*
 * Checks how four screens react to connectivity broadcasts. When the network comes back, the
 * interstitial ad kept in a static field of MainActivity is shown. When the network is lost, an
 * alert dialog appears, and its positive button finishes the screen. A stub ad is put into that
 * field by reflection and counts its show() calls in adsShown. network() sets the shadow's active
 * network, sends the system connectivity action and drains the main looper. For each screen the
 * dialog shadow and the counter are reset, and the field is set back to null at the end.
 */
package com.ui.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;
import com.solnonia.AppTestCase;
import com.solnonia.lib.util.Cache;
import com.ui.inventory.inventory.ViewInventorySummaryActivity;
import com.ui.inventory.main.MainActivity;
import com.ui.inventory.profile.ProfileActivity;
import com.ui.inventory.returnproduct.ViewReturnActivity;
import com.ui.inventory.vehicleload.ViewVLSummaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkWatchTest extends AppTestCase {

    /**
     * Incremented by the stub's show() and reset to 0 after each screen, so the per-screen check
     * expects exactly one showing.
     */
    private int adsShown;

    /**
     * Through MyReceiver, the network coming back shows the interstitial and its loss shows the
     * dialog whose OK closes the screen.
     */
    @Test
    public void screensCloseWithoutNetworkAndShowTheAdWithIt() throws Exception {
        Cache.setAccountDetails(addAccount("user@example.com", "user", "A User", "9876543210"));
        // The field is written with a null target below, so it is static and all four screens
        // share the one stub.
        Field ad = MainActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        // isLoaded() always answers true, so any check before show() passes; show() only counts
        // and never calls the real ad.
        ad.set(null, new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override public boolean isLoaded() { return true; }
            @Override public void show() { adsShown++; }
        });
        for (Class<? extends Activity> screen : Arrays.asList(ViewVLSummaryActivity.class,
                ViewInventorySummaryActivity.class, ViewReturnActivity.class, ProfileActivity.class)) {
            // setup() takes each screen to the resumed state before any broadcast is sent.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            network(NetworkInfo.State.CONNECTED);
            // The message names the screen, so a failure tells which of the four broke.
            assertEquals(screen.getName(), 1, adsShown);
            assertFalse(controller.get().isFinishing());

            network(NetworkInfo.State.DISCONNECTED);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screen.getName(), dialog.isShowing());
            // The dialog's button handling goes through the main looper, so the looper is idled
            // before isFinishing is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(screen.getName(), controller.get().isFinishing());
            // Each screen is torn down before the next starts, so only the next screen is alive
            // when the following broadcasts go out.
            controller.pause().stop().destroy();
            ShadowAlertDialog.reset();
            adsShown = 0;
        }
        ad.set(null, null);
    }

    private static void network(NetworkInfo.State state) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches receivers through the main looper, so idling it runs them before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
