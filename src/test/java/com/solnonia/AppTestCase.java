package com.solnonia;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.Properties;
import com.solnonia.lib.util.connect.DatabaseManager;
import com.solnonia.model.AccountTO;
import com.solnonia.model.ProductTO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests: each starts on a fresh database and an empty Cache, as the app does on its
 * first start, and seeds what it needs through the app's own business objects.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshApp() throws Exception {
        // Set before anything below runs, since the app's database and Cache work from this
        // context.
        Properties.context = RuntimeEnvironment.getApplication();
        // The static connection would otherwise outlive a test and carry the previous test's
        // database into this one.
        Field connection = DatabaseManager.class.getDeclaredField("connection");
        connection.setAccessible(true);
        connection.set(null, null);
        // Maps and lists are emptied in place, so final ones are reset too. Other non-final fields
        // are nulled, and final fields of any other type keep their value.
        for (Field field : Cache.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) ((Map<?, ?>) value).clear();
            else if (value instanceof List) ((List<?>) value).clear();
            else if (!Modifier.isFinal(field.getModifiers())) field.set(null, null);
        }
        // A system property outlives the test, so no test starts signed in as an earlier one left
        // it.
        System.clearProperty("inventory.signedInEmail");
    }

    /** Adds an Active product through ProductBO, as the products reach the app. */
    protected static ProductTO addProduct(String code, String name, double buy, double sell, int reorderLevel,
                                          int hsnCode, double taxPercent) {
        ProductTO product = new ProductTO();
        product.setProdCode(code);
        product.setProdName(name);
        product.setBuy(buy);
        product.setSell(sell);
        product.setReorderLevel(reorderLevel);
        product.setHsnCode(hsnCode);
        product.setTaxPercent(taxPercent);
        product.setStatus("Active");
        // A failed seed fails here, not at a later, less telling assertion.
        assertTrue(BOFactory.getInstance(Const.BO.PRODUCT).insert(product));
        return product;
    }

    /** Adds an account through AccountBO; its profile row comes with it. */
    protected static AccountTO addAccount(String email, String userName, String fullName, String mobileNo) {
        AccountTO account = new AccountTO();
        account.setEmailId(email);
        account.setUserName(userName);
        account.setFullName(fullName);
        account.setMobileNo(mobileNo);
        account.setPassword("secret");
        assertTrue(BOFactory.getInstance(Const.BO.ACCOUNT).insert(account));
        return account;
    }
}
