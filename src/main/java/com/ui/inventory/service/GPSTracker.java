/*
 * Reads a last known position once, in the constructor, trying the GPS provider and then the
 * network provider, and keeps the coordinates for the getters. If fine location is not granted it
 * starts the permission request and leaves the coordinates at 0.0, since the request is not
 * awaited; a tracker made after the grant can read a location. showSettingsAlert offers to open
 * the system location settings.
 */
package com.ui.inventory.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ui.inventory.R;

/**
 * The device's last known location, from the GPS provider or else the network provider. Without
 * the location permission it asks for it and reports 0.0 until a later tracker is made.
 */
public class GPSTracker {

    /**
     * Request code passed back to the activity's permission result callback.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Activity activity;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context, Activity activity) {
        this.activity = activity;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            // The request is asynchronous: the constructor carries on at once, still without
            // permission.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                // Set as soon as a provider is enabled, even when it has no stored location, so
                // canGetLocation can be true while both coordinates are 0.0.
                canGetLocation = true;
                // Without permission no location is read; the loop then only records whether a
                // provider is on.
                Location location = permitted ? locationManager.getLastKnownLocation(provider) : null;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // The first provider with a stored location wins, so a GPS fix is preferred
                    // over a network one.
                    return;
                }
            }
        }
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings, for when no provider is on.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gps_settings_title)
                .setMessage(R.string.gps_settings_message)
                .setPositiveButton(R.string.gps_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
