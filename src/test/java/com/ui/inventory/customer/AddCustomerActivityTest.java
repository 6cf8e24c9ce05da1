package com.ui.inventory.customer;

import android.widget.EditText;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddCustomerActivityTest extends AppTestCase {

    @Test
    public void hostSavesANewCustomer() {
        AddCustomerActivity activity = Robolectric.setupActivity(AddCustomerActivity.class);
        int[] fields = {R.id.cust_code, R.id.cust_name, R.id.cust_shop_name, R.id.cust_addr, R.id.cust_area,
                R.id.cust_phone1, R.id.cust_tin};
        String[] values = {"C1", "Ravi", "Ravi Stores", "1 Main Road", "Market", "9876543210", "TIN1"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        shadowOf(activity).clickMenuItem(R.id.action_save);

        assertEquals(activity.getString(R.string.customer_added), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.cust_code)).getText().toString());
        List<ObjectTO> customers = BOFactory.getInstance(Const.BO.CUSTOMER).select("custCode=?", new String[]{"C1"});
        assertEquals(1, customers.size());
        CustomerTO customer = (CustomerTO) customers.get(0);
        assertEquals("Ravi Stores 9876543210 Market",
                customer.getShopName() + " " + customer.getPhone1() + " " + customer.getArea());
    }
}
