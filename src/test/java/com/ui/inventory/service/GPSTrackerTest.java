/*
 * Checks GPSTracker against Robolectric's shadow LocationManager. With fine location granted and
 * the GPS provider enabled and holding a last-known fix, a tracker built from the application
 * context and a started activity reports that location. A tracker built after both providers are
 * turned off reports none.
 */
package com.ui.inventory.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solnonia.AppTestCase;
import com.ui.inventory.customer.AddCustomerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GPSTrackerTest extends AppTestCase {

    /** The last GPS fix is reported; with both providers off no location can be had. */
    @Test
    public void reportsTheLastFixOrNoLocationWithProvidersOff() {
        Context context = RuntimeEnvironment.getApplication();
        // Grants fine location to the application so the tracker's location calls run with the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        Activity activity = Robolectric.setupActivity(AddCustomerActivity.class);
        // The provider state and last fix are set before the tracker is constructed, and the
        // assertions read it right after construction.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        GPSTracker tracker = new GPSTracker(context, activity);
        assertTrue(tracker.canGetLocation());
        // A delta of 0 demands exactly the coordinates of the stored fix, 12.97 and 77.59.
        assertEquals(12.97, tracker.getLatitude(), 0);
        assertEquals(77.59, tracker.getLongitude(), 0);

        // Turns off both providers, then builds a new tracker after the change rather than reusing
        // the first.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(new GPSTracker(context, activity).canGetLocation());
    }
}
