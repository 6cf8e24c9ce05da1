/*
 * Exercises ProductBO, CustomerBO and HsnBO with the calls their screens make, checking both the
 * stored rows and the Cache lists that the writes refresh. The product test shows insert, update
 * and delete rebuilding the pick list and price lookups, and an Inactive product dropping out of
 * them while its row stays. The customer and HSN tests cover paging at five rows a page, LIKE
 * search with its count, update, delete, and a duplicate code failing with the SQLite message left
 * on the object.
 */
package com.solnonia.bo;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.HsnTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ProductTO;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Products, customers and HSN codes through their business objects, called as the screens call
 * them.
 */
public class MasterDataTest extends AppTestCase {

    /**
     * Both placeholders take the same pattern, so one search string matches either the name or the
     * code.
     */
    private static final String SEARCH = "custName like ? or custCode like ?";

    @Test
    public void productWritesReloadTheCacheAndAnInactiveProductLeavesThePickList() {
        ProductTO soap = addProduct("P1", "Soap", 10, 12.5, 5, 3401, 18);
        addProduct("P2", "Brush", 20, 25, 5, 9603, 12);
        // The pick list holds name-code entries sorted by name, so Brush comes before Soap even
        // though it was added second.
        assertEquals("[Brush-P2, Soap-P1]", Cache.getProductNameCodeList().toString());
        assertEquals(12.5, Cache.getProductSell("P1"), 0);
        assertEquals(3401, (int) Cache.getProductHSNCode("P1"));

        soap.setSell(13.75);
        assertTrue(BOFactory.getInstance(Const.BO.PRODUCT).update(soap));
        // The update reloads the cache, so the new selling price is seen at once.
        assertEquals(13.75, Cache.getProductSell("P1"), 0);

        soap.setStatus("Inactive");
        assertTrue(BOFactory.getInstance(Const.BO.PRODUCT).update(soap));
        assertEquals("[Brush-P2]", Cache.getProductNameCodeList().toString());
        // Once Inactive, Soap leaves the pick list and its price lookup returns null, yet its row
        // is kept, as the select after the delete shows.
        assertNull(Cache.getProductSell("P1"));

        ProductTO brush = new ProductTO();
        brush.setProdCode("P2");
        // Only the code is set; delete finds the product by it.
        assertTrue(BOFactory.getInstance(Const.BO.PRODUCT).delete(brush));
        assertTrue(Cache.getProductNameCodeList().isEmpty());
        // A null filter and null args return every row, active or not, so only the inactive Soap
        // is left.
        List<ObjectTO> left = BOFactory.getInstance(Const.BO.PRODUCT).select(null, null);
        assertEquals(1, left.size());
        assertEquals("Inactive", ((ProductTO) left.get(0)).getStatus());
    }

    @Test
    public void customersPageBySearchUpdateDeleteAndRejectADuplicateCode() {
        ProcessBO customers = BOFactory.getInstance(Const.BO.CUSTOMER);
        for (int i = 1; i <= 7; i++) {
            assertTrue(customers.insert(customer("C" + i, "Name" + i, 12.971599, 77.594563)));
        }
        assertEquals(7, customers.selectCount(null, null));
        // Seven customers at five a page give 5 rows on page 1 and 2 on page 2; the second row of
        // page 2 is the seventh one inserted.
        List<ObjectTO> page2 = customers.selectPage(null, null, 2, null);
        assertEquals(5, customers.selectPage(null, null, 1, null).size());
        assertEquals(2, page2.size());
        CustomerTO last = (CustomerTO) page2.get(1);
        assertEquals("Name7", last.getCustName());
        // GPS coordinates come back exactly, not cut to six significant digits.
        assertEquals(12.971599, last.getLatitude(), 0);
        assertEquals(77.594563, last.getLongitude(), 0);

        String[] byName = {"%Name3%", "%Name3%"};
        assertEquals(1, customers.selectCount(SEARCH, byName));
        assertEquals("C3", ((CustomerTO) customers.selectPage(SEARCH, byName, 1, null).get(0)).getCustCode());
        // %C% matches every code C1 to C7, so all seven are counted.
        assertEquals(7, customers.selectCount(SEARCH, new String[]{"%C%", "%C%"}));

        CustomerTO moved = customer("C3", "Name3", 13.0827, 80.270718);
        moved.setShopName("New Shop");
        // The update is keyed by custCode, so C3's shop name and coordinates are replaced in
        // place.
        assertTrue(customers.update(moved));
        CustomerTO read = (CustomerTO) customers.select("custCode=?", new String[]{"C3"}).get(0);
        assertEquals("New Shop", read.getShopName());
        assertEquals(80.270718, read.getLongitude(), 0);

        assertTrue(customers.delete(moved));
        assertEquals(6, customers.selectCount(null, null));

        CustomerTO duplicate = customer("C1", "Other", 0, 0);
        // Insert returns false for the repeated code C1 instead of throwing, and leaves the
        // database error text on the TO.
        assertFalse(customers.insert(duplicate));
        assertTrue(duplicate.getErrMessage().contains("UNIQUE constraint"));
    }

    @Test
    public void hsnCodesPageBySearchUpdateDeleteAndRejectADuplicateCode() {
        ProcessBO codes = BOFactory.getInstance(Const.BO.HSN_CODE);
        for (int i = 1; i <= 6; i++) {
            assertTrue(codes.insert(hsn(1000 + i, 5)));
        }
        assertEquals(6, codes.selectCount(null, null));
        // Six codes at five a page leave one on page 2.
        assertEquals(1, codes.selectPage(null, null, 2, null).size());
        String[] search = {"%1004%"};
        // The code is an integer but is matched with LIKE as text, so %1004% finds only 1004.
        assertEquals(1, codes.selectCount("hsnCode like ?", search));
        assertEquals(1004, ((HsnTO) codes.selectPage("hsnCode like ?", search, 1, null).get(0)).getHsnCode());

        HsnTO changed = hsn(1004, 12.5);
        changed.setDesc("Changed");
        assertTrue(codes.update(changed));
        HsnTO read = (HsnTO) codes.select("hsnCode=?", new String[]{"1004"}).get(0);
        assertEquals(12.5, read.getRoi(), 0);
        assertEquals("Changed", read.getDesc());
        // The cache list holds code-rate entries in code order and already shows the new rate of
        // 12.5 after the update.
        assertEquals("[1001-5.0, 1002-5.0, 1003-5.0, 1004-12.5, 1005-5.0, 1006-5.0]",
                Cache.getHSNCodeList().toString());

        assertTrue(codes.delete(changed));
        assertEquals(5, codes.selectCount(null, null));

        HsnTO duplicate = hsn(1001, 18);
        assertFalse(codes.insert(duplicate));
        assertTrue(duplicate.getErrMessage().contains("UNIQUE constraint"));
    }

    private static CustomerTO customer(String code, String name, double latitude, double longitude) {
        CustomerTO customer = new CustomerTO();
        customer.setCustCode(code);
        customer.setCustName(name);
        customer.setShopName("Shop " + code);
        customer.setAddress("Main St");
        customer.setArea("Centre");
        customer.setPhone1("9876543210");
        customer.setTin("TIN" + code);
        customer.setLatitude(latitude);
        customer.setLongitude(longitude);
        return customer;
    }

    private static HsnTO hsn(int code, double rate) {
        HsnTO hsn = new HsnTO();
        hsn.setHsnCode(code);
        hsn.setRoi(rate);
        hsn.setDesc("Goods " + code);
        return hsn;
    }
}
