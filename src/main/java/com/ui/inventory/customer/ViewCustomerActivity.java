/*
 * Hosts the customer screens in one container, starting with the customer list fragment. An edit
 * request from the list swaps in AddCustomerFragment in edit mode for that customer, and the
 * updated callback then replaces it with a ViewCustomerFragment built from the same customer.
 * Every replace is added to the back stack, which onBackPressed uses to decide when to finish.
 */
package com.ui.inventory.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnonia.model.CustomerTO;
import com.ui.inventory.R;

public class ViewCustomerActivity extends AppCompatActivity implements ViewCustomerFragment.OnFragmentInteractionListener,
                                                       AddCustomerFragment.OnFragmentInteractionListener {

    /**
     * The customer last passed to onEditCustomer; updated reuses it to build the next view.
     */
    private CustomerTO customerTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_customer);

        setActionBar();

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        ViewCustomerFragment viewCustomerFragment = new ViewCustomerFragment();

        // Even the first fragment goes on the back stack, so the list alone counts as one entry.
        transaction.replace(R.id.view_fragment_customer, viewCustomerFragment).addToBackStack(null);

        transaction.commit();
    }

    private void setActionBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {

            setSupportActionBar(toolbar);

            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

            toolbar.setTitle(R.string.view_customer);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The toolbar arrow follows the same back-stack rule as the device back
                    // button.
                    onBackPressed();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {

        // With only the list on the back stack the activity finishes, otherwise the default back
        // handling runs.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // Popping the only entry would remove the list and leave the container empty.
        if (count <= 1) {

            finish();

        } else {

            super.onBackPressed();
        }

    }

    @Override
    public void onEditCustomer(String action, CustomerTO customerTO) {

        this.customerTO = customerTO;

        editCustomer();
    }

    private void editCustomer() {

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        AddCustomerFragment addCustomerFragment = AddCustomerFragment.newInstance(this.customerTO, "edit");

        transaction.replace(R.id.view_fragment_customer, addCustomerFragment).addToBackStack(null);

        transaction.commit();

    }


    @Override
    public void updated() {

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        // The edit form stays on the back stack below the new view, so back returns to it.
        ViewCustomerFragment viewCustomerFragment = ViewCustomerFragment.newInstance(this.customerTO, "edit");

        transaction.replace(R.id.view_fragment_customer, viewCustomerFragment).addToBackStack(null);

        transaction.commit();
    }
}
