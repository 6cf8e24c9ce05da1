package com.ui.inventory.customer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ui.inventory.R;

/**
 * Holds AddCustomerFragment in add mode (no arguments); the fragment saves through its own menu.
 */
public class AddCustomerActivity extends AppCompatActivity implements AddCustomerFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold add_fragment_customer, the container the fragment goes into.
        setContentView(R.layout.activity_add_customer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(R.string.add_customer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes; no result goes back to the caller, and unsaved input in the
                // fragment is lost.
                finish();
            }
        });

        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.add_fragment_customer, new AddCustomerFragment()).commit();
        }
    }

    /**
     * The fragment calls this only after an edit, which this host never opens.
     */
    @Override
    public void updated() {
    }
}
