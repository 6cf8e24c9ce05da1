/*
 * Form for adding a customer or editing one, with an optional reverse-geocoded location.
 * newInstance packs a customer and an action into arguments, onCreate unpacks them into string
 * fields and lat and lng, and onViewCreated binds the inputs, copies the coordinates into the
 * static latitude and longitude and, when editing, fills the form. The save menu item validates
 * the form, copies it into a fresh CustomerTO and updates or inserts it through the customer
 * business object; a successful edit calls the host's updated callback, a successful add clears
 * the form. The location button replaces the static coordinates with a GPS reading and shows its
 * address.
 */
package com.ui.inventory.customer;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.InputValidate;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.lib.util.KeyBoardUtil;
import com.solnonia.model.CustomerTO;
import com.ui.inventory.R;
import com.ui.inventory.service.GPSTracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static android.content.ContentValues.TAG;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AddCustomerFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AddCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddCustomerFragment extends Fragment implements LocationListener {

    /**
     * Host activity, set in onAttach and nulled in onDetach; saveCustomer calls it after a
     * successful update.
     */
    private OnFragmentInteractionListener mListener;
    private Context context;
    /**
     * These are static and shared by every instance. onViewCreated sets them to the edited
     * customer's (0.0 when adding), getCurrentLocation to the fetched ones, saveCustomer stores them,
     * and clearAllFields zeroes them after an add, so the next customer saved without a fetch
     * stores 0.0.
     */
    private static double latitude;
    private static double longitude;

    private EditText custCode, custName, custAddr, custArea, custPhone2, custPhone1, custTin, custShopName;
    /**
     * Values unpacked from the arguments in onCreate; onViewCreated puts them into the form only
     * when editing.
     */
    private String tin,shopname,phone2,phone1,area,addr,name,code;

    /**
     * Replaced with a new empty CustomerTO each time the view is created, then filled by
     * saveCustomer.
     */
    private CustomerTO customerTO;

    private ImageButton getLocation;

    private TextView custLocation;

    private View viewBinder = null;

    /**
     * Only "edit" pre-fills the form and makes saving an update; any other value inserts.
     */
    private String action = "add";

    /**
     * Coordinates from the arguments; both stay 0.0 without arguments, and Bundle.getDouble also
     * returns 0.0 for a missing key.
     */
    private double lat,lng;

    public AddCustomerFragment() {

        // Required empty public constructor

    }

    /**
     * Each field goes under its own key, which onCreate must read with the same name: the area
     * travels under "custphone1" and the first phone under "custPhone". customerTO must be
     * non-null.
     */
    public static AddCustomerFragment newInstance(CustomerTO customerTO, String action) {

        AddCustomerFragment fragment = new AddCustomerFragment();

        Bundle args = new Bundle();

        args.putString("view",action);

        args.putString("custName",customerTO.getCustName());
        args.putString("custCode", customerTO.getCustCode());
        args.putString("custAddr", customerTO.getAddress());

        args.putString("custphone1", customerTO.getArea());
        args.putString("custPhone", customerTO.getPhone1());

        args.putString("custPhone2", customerTO.getPhone2());
        args.putString("custShopName", customerTO.getShopName());
        args.putString("custTin", customerTO.getTin());

        args.putDouble("custLang",customerTO.getLongitude());

        args.putDouble("custLat",customerTO.getLatitude());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu runs and the save item appears.
        this.setHasOptionsMenu(true);

        if (getArguments() != null) {

            action= getArguments().getString("view");

            code = getArguments().getString("custCode");

            name = getArguments().getString("custName");

            addr = getArguments().getString("custAddr");
            area = getArguments().getString("custphone1");

            phone1= getArguments().getString("custPhone");

            phone2= getArguments().getString("custPhone2");

            shopname= getArguments().getString("custShopName");

            lng = getArguments().getDouble("custLang");

            lat = getArguments().getDouble("custLat");

            tin = getArguments().getString("custTin");

        }else {

            this.action= "add";
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.add_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.action_save) {

            // requireNonNull throws if the fragment is no longer attached to an activity.
            KeyBoardUtil.hideKeyboardFrom(Objects.requireNonNull(getActivity()), viewBinder);

            saveCustomer();
        }


        // The save item is handled but not consumed; the superclass result is returned for every
        // item.
        return super.onOptionsItemSelected(item);

    }

    private void saveCustomer() {

        // When validation fails nothing is saved; the failing field shows its own error.
        if (validateFields()) {

            customerTO.setCustCode(custCode.getText().toString());

            customerTO.setCustName(custName.getText().toString());

            customerTO.setArea(custArea.getText().toString());

            customerTO.setAddress(custAddr.getText().toString());

            customerTO.setLongitude(longitude);

            customerTO.setLatitude(latitude);

            customerTO.setTin(custTin.getText().toString());

            customerTO.setShopName(custShopName.getText().toString());

            customerTO.setPhone1(custPhone1.getText().toString());

            customerTO.setPhone2(custPhone2.getText().toString());

            customerTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());

            customerTO.setLatitude(latitude);

            customerTO.setLongitude(longitude);

            if(this.action.equals("edit")) {

                // requireNonNull throws if the factory returns no business object; update reports
                // success as a boolean.
                if(Objects.requireNonNull(BOFactory.getInstance(Const.BO.CUSTOMER)).update(customerTO)) {

                    Toast.makeText(getContext(), R.string.customer_updated, Toast.LENGTH_LONG).show();

                    // The host replaces this form with the customer view; mListener is non-null
                    // while attached.
                    mListener.updated();

                } else {

                    Toast.makeText(getContext(), R.string.update_failed, Toast.LENGTH_LONG).show();

                }

            }  else {

                // On failure the CustomerTO carries the error message, and a unique constraint
                // violation gets its own toast.
                if (Objects.requireNonNull(BOFactory.getInstance(Const.BO.CUSTOMER)).insert(customerTO)) {

                    Toast.makeText(getContext(), R.string.customer_added, Toast.LENGTH_LONG).show();

                    // Only a successful add clears the form, so after a failure the entries stay
                    // for a retry.
                    clearAllFields();

                } else if(customerTO.getErrMessage().contains("UNIQUE constraint")) {

                    Toast.makeText(getContext(), R.string.cust_exists, Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(getContext(), R.string.cust_not_added, Toast.LENGTH_LONG).show();
                }

                // Logged after every insert attempt, successful or not.
                Log.e(TAG, "error code : " + customerTO.getErrCode() + "error message :" + customerTO.getErrMessage());

            }

        }

    }

    @Override
    public void onViewCreated(@NonNull View viewBinder, @Nullable Bundle savedInstanceState) {

        this.viewBinder = viewBinder;

        context = getContext();

        customerTO = new CustomerTO();

        custCode = viewBinder.findViewById(R.id.cust_code);

        custName = viewBinder.findViewById(R.id.cust_name);

        custAddr = viewBinder.findViewById(R.id.cust_addr);

        custArea = viewBinder.findViewById(R.id.cust_area);

        custPhone1 = viewBinder.findViewById(R.id.cust_phone1);

        custPhone2 = viewBinder.findViewById(R.id.cust_phone2);

        custShopName= viewBinder.findViewById(R.id.cust_shop_name);

        custTin = viewBinder.findViewById(R.id.cust_tin);

        custLocation = viewBinder.findViewById(R.id.cust_location);

        getLocation = viewBinder.findViewById(R.id.get_location_btn);

        getLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCurrentLocation();
            }
        });

        latitude = lat;
        longitude = lng;
        if (this.action.equals("edit")) {

            custCode.setText(code);

            // The customer code cannot be changed while editing.
            custCode.setEnabled(false);

            custName.setText(name);

            custAddr.setText(addr);
            custArea.setText(area);

            custPhone1.setText(phone1);

            custPhone2.setText(phone2);

            custShopName.setText(shopname);

            custTin.setText(tin);

            // Shows the address of the stored position in the location label.
            setLocation(lat,lng);

        }
    }

    private void getCurrentLocation() {

        // A new tracker per click; when canGetLocation is false the settings alert is shown and
        // the coordinates stay as they were.
        GPSTracker gpsTracker = new GPSTracker(context, getActivity());

        if (gpsTracker.canGetLocation()) {

            latitude = gpsTracker.getLatitude();

            longitude = gpsTracker.getLongitude();

            // Both branches show the coordinates in a toast and reverse-geocode them, so a 0.0
            // reading is still stored and displayed.
            if (latitude != 0 && longitude != 0) {

                Toast.makeText(context, "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
                setLocation(latitude, longitude);

            } else {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                Toast.makeText(context, "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
                setLocation(latitude, longitude);
            }

        } else {

            gpsTracker.showSettingsAlert();
        }

    }

    private void setLocation(double lat, double lng) {


        // Uses the default locale, so the address text follows the device language.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        try {

            // Asks for at most one match; with none, location stays null and the label is cleared.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            String location = null;

            if (addresses != null && addresses.size() > 0) {

                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();

                // getMaxAddressLineIndex is inclusive, hence the <=; it is -1 when the address has
                // no lines, which skips the loop.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }

                // Example: lines "L1" and "L2", locality "C", postal code "P" and country "N" give
                // "L1\nL2\nC,P.N"; a missing part is appended as the text "null".
                sb.append(address.getLocality()).append(",");
                sb.append(address.getPostalCode()).append(".");
                sb.append(address.getCountryName());

                location = sb.toString();
            }

            custLocation.setText(location);

        } catch (IOException ex) {
            // A geocoder I/O failure only shows a toast; the label keeps its previous text.
            Toast.makeText(context, "service_not_available ", Toast.LENGTH_LONG).show();
            Log.e(TAG, "service_not_available", ex);

        } catch (IllegalArgumentException ex) {

            // Geocoder throws this for a latitude outside ±90 or a longitude outside ±180; it is
            // only logged.
            Log.e(TAG, "invalid_lat_long_used. Latitude = " + lat + ", Longitude = " + lng, ex);
        }

    }


    /**
     * This clears the form and zeroes the static latitude and longitude for the next save.
     */
    private void clearAllFields() {

        custCode.setText("");

        custShopName.setText("");

        custPhone2.setText("");

        custPhone1.setText("");

        custArea.setText("");

        custAddr.setText("");

        custCode.setText("");

        custName.setText("");

        custTin.setText("");

        custLocation.setText("");

        latitude = 0;
        longitude = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_customer, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement OnFragmentInteractionListener fails at once on attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding a detached activity.
        mListener = null;
    }

    /**
     * Implemented by the host; updated is called once an edited customer has been stored.
     */
    public interface OnFragmentInteractionListener {

        void updated();

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which gets an error message
     * and focus; true only when every check passes. strValidate and codeValidate are read as
     * returning true for bad input, phoneValidate as returning true for good input, hence its
     * negation. Address, TIN and area need only be non-empty, and the second phone is not checked.
     */
    private boolean validateFields() {

        if (InputValidate.strValidate(custName.getText().toString())) {

            custName.setError(getResources().getString(R.string.cust_name_invalid));

            custName.requestFocus();

        } else if (InputValidate.codeValidate(custCode.getText().toString())) {

            custCode.setError(getResources().getString(R.string.cust_code_invalid));

            custCode.requestFocus();

        } else if (custAddr.getText().toString().length() <= 0) {

            custAddr.setError(getResources().getString(R.string.cust_addr_invalid));

            custAddr.requestFocus();

        } else if (InputValidate.strValidate(custShopName.getText().toString())) {

            custShopName.setError(getResources().getString(R.string.cust_shop_name_invalid));

            custShopName.requestFocus();

        } else if (custTin.getText().toString().length() <= 0) {

            custTin.setError(getResources().getString(R.string.cust_tin_invalid));

            custTin.requestFocus();

        } else if (!InputValidate.phoneValidate(custPhone1.getText().toString())) {

            custPhone1.setError(getResources().getString(R.string.phone_invalid));

            custPhone1.requestFocus();

        } else if (custArea.getText().toString().length() <= 0) {

            custArea.setError(getResources().getString(R.string.cust_area_invalid));

            custArea.requestFocus();

        } else {

            return true;
        }

        return false;

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
