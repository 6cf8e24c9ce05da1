/*
 * Drives the add-customer form through its views and its save menu. One test stubs the location
 * chain: the permission is granted, the GPS provider is enabled with a last known location, and a
 * Geocoder shadow supplies the place. It checks that the coordinates and place text are shown and
 * stored, and that they are not carried over to the next customer. The other test checks the
 * refusals for name, phone and duplicate code. The helpers read views from the activity field, so
 * each test sets it first.
 */
package com.ui.inventory.customer;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add form of AddCustomerActivity: saves a customer with its GPS fix and address, and refuses
 * what it must.
 */
public class AddCustomerTest extends AppTestCase {

    /** The address lookup service: Robolectric's ShadowGeocoder keeps its result per instance, and the form makes a new Geocoder for each lookup. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        /**
         * Static, so the one value reaches every Geocoder instance the form creates; it must be
         * set before the lookup.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the same single result whatever the coordinates or maxResults.
            return Collections.singletonList(address);
        }
    }

    private AddCustomerActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void fill(String code, String name, String phone) {
        // The other fields get fixed values, so each case differs only in code, name and phone.
        type(R.id.cust_code, code);
        type(R.id.cust_name, name);
        type(R.id.cust_addr, "12 Main Road");
        type(R.id.cust_shop_name, name + " Stores");
        type(R.id.cust_tin, "TIN1");
        type(R.id.cust_phone1, phone);
        type(R.id.cust_area, "North");
    }

    private CharSequence error(int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    @Config(shadows = GeocoderService.class)
    public void savesCustomerWithItsGpsLocationAndAddress() {
        // The location button is expected to use the GPS provider's last known location, which
        // needs the permission and the enabled provider set up here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 MG Road");
        address.setLocality("Bengaluru");
        address.setPostalCode("560001");
        address.setCountryName("India");
        GeocoderService.address = address;

        activity = Robolectric.setupActivity(AddCustomerActivity.class);
        activity.findViewById(R.id.get_location_btn).performClick();
        // The shown text is the address line, a newline, then locality, a comma, postal code, a
        // dot and the country.
        assertEquals("1 MG Road\nBengaluru,560001.India", ((TextView) activity.findViewById(R.id.cust_location)).getText().toString());

        fill("C1", "Ravi", "9876543210");
        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertEquals(activity.getString(R.string.customer_added), ShadowToast.getTextOfLatestToast());
        // A successful save clears the form, as the empty code field shows.
        assertEquals("", ((EditText) activity.findViewById(R.id.cust_code)).getText().toString());
        List<ObjectTO> saved = BOFactory.getInstance(Const.BO.CUSTOMER).select("custCode=?", new String[]{"C1"});
        CustomerTO customer = (CustomerTO) saved.get(0);
        assertEquals("Ravi", customer.getCustName());
        assertEquals("North", customer.getArea());
        assertEquals("9876543210", customer.getPhone1());
        // The coordinates are stored as set, to within 1e-9.
        assertEquals(12.97, customer.getLatitude(), 1e-9);
        assertEquals(77.59, customer.getLongitude(), 1e-9);

        // The next customer saved without a fetch gets no location, not the last one's.
        fill("C2", "Mani", "9876543211");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        saved = BOFactory.getInstance(Const.BO.CUSTOMER).select("custCode=?", new String[]{"C2"});
        // 0.0 is what a customer saved with no fetched location gets.
        assertEquals(0.0, ((CustomerTO) saved.get(0)).getLatitude(), 0);
    }

    @Test
    public void refusesEmptyNameBadPhoneAndExistingCode() {
        activity = Robolectric.setupActivity(AddCustomerActivity.class);
        // A name of one space counts as empty and is refused.
        fill("C1", " ", "9876543210");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.cust_name_invalid), error(R.id.cust_name).toString());

        // A five-digit phone is refused, and neither refusal saved a row.
        fill("C1", "Ravi", "98765");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.phone_invalid), error(R.id.cust_phone1).toString());
        assertEquals(0, BOFactory.getInstance(Const.BO.CUSTOMER).selectCount(null, null));

        // A phone with a +91 prefix is accepted, so this C1 is saved; the next C1 is refused as
        // existing and leaves the first row unchanged.
        fill("C1", "Ravi", "+919876543210");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        fill("C1", "Other", "9876543210");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.cust_exists), ShadowToast.getTextOfLatestToast());
        List<ObjectTO> saved = BOFactory.getInstance(Const.BO.CUSTOMER).select(null, null);
        assertEquals(1, saved.size());
        assertEquals("Ravi", ((CustomerTO) saved.get(0)).getCustName());
    }
}
