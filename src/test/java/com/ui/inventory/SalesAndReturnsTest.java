/*
 * Seeds two products, a customer and the vehicle stock. It then drives the add-sale and add-return
 * screens through their views: picking from drop-downs, typing amounts, tapping Add, Edit and
 * Delete on list rows, and saving from the menu. After each save the test checks the saved summary
 * and lines, the vehicle stock, the billing screen opened from the started intent, the bill file
 * with its printFileTbl row, and the bytes that reach the printer socket. The helpers read views
 * by id and idle the main looper where a list has to lay out. A last test searches returns by a
 * date range, five to a page.
 */
package com.ui.inventory;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintConfigTO;
import com.solnonia.model.PrintFileTO;
import com.solnonia.model.ReturnSummaryTO;
import com.solnonia.model.ReturnTO;
import com.solnonia.model.SaleSummaryTO;
import com.solnonia.model.SaleTO;
import com.solnonia.model.VechicleLoadSummaryTO;
import com.solnonia.model.VehicleLoadTO;
import com.ui.inventory.returnproduct.AddReturnActivity;
import com.ui.inventory.returnproduct.ReturnBillingActivity;
import com.ui.inventory.returnproduct.ViewReturnActivity;
import com.ui.inventory.sale.AddSaleActivity;
import com.ui.inventory.sale.SaleBillingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add sale and its bill, add return and its bill, and the return search, driven through their views.
 */
public class SalesAndReturnsTest extends AppTestCase {

    /**
     * Bluetooth hardware id of the printer, used both when saving the print configuration and when
     * fetching the shadow socket back in print().
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    /** Soap (sell 100, GST 18) and Salt (sell 20, GST 5), 10 of each on the vehicle; customer Ravi. */
    private static void seedShop() {
        // The sell price 100, HSN code 3401 and GST 18 are the values pickRaviAndSoap expects the
        // form to fill in.
        addProduct("P1", "Soap", 80, 100, 0, 3401, 18);
        addProduct("P2", "Salt", 15, 20, 0, 2501, 5);
        CustomerTO customer = new CustomerTO();
        customer.setCustCode("C1");
        customer.setCustName("Ravi");
        customer.setShopName("Ravi Stores");
        // Customer code C1 is what the drop-down entry "Ravi-C1" carries.
        assertTrue(BOFactory.getInstance(Const.BO.CUSTOMER).insert(customer));
        // Ten of each on the vehicle sets the ceiling for the quantity checks: 11 Soap, or 6 Salt
        // once 5 are sold, must be refused.
        loadVehicle("P1", 10);
        loadVehicle("P2", 10);
    }

    /** A warehouse load then a vehicle load of the same quantity, as the stock reaches the vehicle. */
    private static void loadVehicle(String code, int quantity) {
        InventoryTO load = new InventoryTO();
        load.setProdCode(code);
        load.setQuantity(quantity);
        load.setPrice(1);
        load.setDate(InvUtilDate.getCurrentDate());
        // bulkInsert takes a list of ObjectTO, hence the typed singleton list; the assert stops
        // the test at seeding if the insert fails.
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).bulkInsert(Collections.<ObjectTO>singletonList(load)));
        VehicleLoadTO vehicle = new VehicleLoadTO();
        vehicle.setProdCode(code);
        vehicle.setQuantity(quantity);
        vehicle.setDate(InvUtilDate.getCurrentDate());
        assertTrue(BOFactory.getInstance(Const.BO.VEHICLE_LOAD).bulkInsert(Collections.<ObjectTO>singletonList(vehicle)));
    }

    private static int vehicleStock(String code) {
        // Scans the whole vehicle load summary for the code rather than filtering the query.
        for (ObjectTO to : BOFactory.getInstance(Const.BO.VEHICLE_LOAD_SUMMARY).select(null, null)) {
            if (to.getProdCode().equals(code)) return ((VechicleLoadSummaryTO) to).getQuantity();
        }
        // -1 when no summary row has the code, which no quantity assertion would accept.
        return -1;
    }

    /** Types into the field and taps the entry in its drop-down list. */
    private static void pick(Activity activity, int id, String typed, String entry) {
        AutoCompleteTextView field = activity.findViewById(id);
        field.requestFocus();
        // setText runs the adapter's filter on the typed prefix, so the adapter then holds only
        // the matching entries.
        field.setText(typed);
        // The filter has run; the test window never gets focus, so the list is shown as it would be.
        field.showDropDown();
        android.widget.ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
        // Items are matched by equality with display strings such as "Soap-P1", so the adapter's
        // items must be those strings; the click writes the chosen item into the field.
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (entry.equals(field.getAdapter().getItem(i))) list.performItemClick(i);
        }
        // If nothing matched, the typed prefix remains and this check fails.
        assertEquals(entry, field.getText().toString());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's click listener synchronously.
        activity.findViewById(id).performClick();
    }

    private static RecyclerView.Adapter<?> rows(Activity activity, int id) {
        // The item count comes from the adapter, so it counts all lines, not only those laid out.
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** The shown row of a list, once the list has been laid out. */
    private static View row(Activity activity, int listId, int index) {
        // Pending layout runs when the looper is idled; getChildAt indexes laid-out child views,
        // so it matches the data index only while the list is unscrolled and every row fits.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(index);
    }

    private static String rowText(Activity activity, int listId, int index, int id) {
        // The text is read from the given child view inside that row.
        return ((TextView) row(activity, listId, index).findViewById(id)).getText().toString();
    }

    /** Picks customer Ravi and Soap, whose price, HSN code and GST fill in. */
    private static void pickRaviAndSoap(Activity activity) {
        pick(activity, R.id.cust_name, "rav", "Ravi-C1");
        pick(activity, R.id.prod_name, "soa", "Soap-P1");
        // Price and GST are shown with two decimals, the HSN code as stored.
        assertEquals("100.00", text(activity, R.id.prod_price));
        assertEquals("3401", text(activity, R.id.hsn_code));
        assertEquals("18.00", text(activity, R.id.gst));
    }

    /**
     * Adds Soap x2 and Salt x5, opens the Salt line for edit but edits the Soap line to 3 instead:
     * each line and GST row counts once.
     */
    private static void addTwoLinesAndEditTheFirst(Activity activity, int lineList, int subtotal) {
        pick(activity, R.id.prod_name, "soa", "Soap-P1");
        type(activity, R.id.measurement, "2");
        click(activity, R.id.add_btn);
        pick(activity, R.id.prod_name, "sal", "Salt-P2");
        type(activity, R.id.measurement, "5");
        click(activity, R.id.add_btn);
        // Opening Salt and then Soap checks that the second Edit replaces the first, so only the
        // Soap line is in edit when Add is tapped.
        row(activity, lineList, 1).findViewById(R.id.edit_btn).performClick();
        row(activity, lineList, 0).findViewById(R.id.edit_btn).performClick();
        // The form shows Soap's quantity of 2, proving the later Edit won.
        assertEquals("2", text(activity, R.id.measurement));
        type(activity, R.id.measurement, "3");
        click(activity, R.id.add_btn);
        // 400.0 = 3 Soap at 100 + 5 Salt at 20; had the edit added a line instead of replacing it,
        // this would read 600.0.
        assertEquals("400.0", text(activity, subtotal));
        // 254.24 is 300 with 18% GST taken out (300 / 1.18), so the price counts as GST-inclusive;
        // Salt's 95.24 is 100 / 1.05.
        assertEquals("254.24", rowText(activity, R.id.recycler_view_gst, 0, R.id.sale_net_amount));
        assertEquals("Salt", rowText(activity, R.id.recycler_view_gst, 1, R.id.sale_prod_name));
        assertEquals("95.24", rowText(activity, R.id.recycler_view_gst, 1, R.id.sale_net_amount));
    }

    /**
     * The bill screen wrote one file in textDir, named by the pattern, with its printFileTbl row,
     * holding the header and the line; Print sends the same text to the printer.
     */
    private static void assertBillSavedAndPrinted(Activity billing, String pattern, String header, String line)
            throws Exception {
        // getDir creates the folder when it is missing; exactly one file is expected in it.
        File[] files = RuntimeEnvironment.getApplication().getDir("textDir", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches(pattern));
        List<ObjectTO> rows = BOFactory.getInstance(Const.BO.PRINTFILE).select(null, null);
        // The printFileTbl row must name the written file exactly.
        assertEquals(files[0].getName(), ((PrintFileTO) rows.get(0)).getFileName());
        // Read with the platform default charset, the same as the printed bytes are decoded in
        // print().
        String saved = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(saved, saved.startsWith(header));
        assertTrue(saved, saved.contains(line));
        // The whole printed string must equal the saved text, so Print sends the file's bytes
        // unchanged.
        assertEquals(saved, print(billing));
    }

    /** Saves the paired printer, taps Print and returns what reached its serial socket. */
    private static String print(Activity billing) throws Exception {
        PrintConfigTO printer = new PrintConfigTO();
        printer.setPrinterName("Receipts");
        printer.setMacId(PRINTER);
        assertTrue(BOFactory.getInstance(Const.BO.PRINT).insert(printer));
        // The permission is granted so that a permission check on the print path cannot stop the
        // bytes from being sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(billing).clickMenuItem(R.id.action_print);
        // The test relies on the shadow device giving back the socket the screen wrote to,
        // whatever UUID is asked for, so a random UUID still reaches the printed bytes.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() gives all bytes written so far; the read must fill them in one call, which
        // the next line checks.
        byte[] printed = new byte[sink.available()];
        assertEquals(printed.length, sink.read(printed));
        return new String(printed);
    }

    @Test
    public void saleIsSavedWithItsBillNumberAndItsBillIsShownSavedAndPrinted() throws Exception {
        seedShop();
        // The account's shop name is what the sale bill's header and file name show.
        Cache.setAccountDetails(addAccount("me@shop.in", "me", "My Shop", "9876543210"));
        System.setProperty("inventory.signedInEmail", "me@shop.in");
        AddSaleActivity sale = Robolectric.setupActivity(AddSaleActivity.class);
        pickRaviAndSoap(sale);
        // 11 is more than the 10 Soap loaded, so Add is refused with the quantity error and no
        // line is added.
        type(sale, R.id.measurement, "11");
        click(sale, R.id.add_btn);
        assertEquals(sale.getString(R.string.quantity_exceed), ((TextView) sale.findViewById(R.id.measurement)).getError());
        assertEquals(0, rows(sale, R.id.recycler_view_sale).getItemCount());
        type(sale, R.id.measurement, "2");
        click(sale, R.id.add_btn);
        assertEquals(1, rows(sale, R.id.recycler_view_sale).getItemCount());
        assertEquals(1, rows(sale, R.id.recycler_view_gst).getItemCount());
        // 2 x 100 = 200.0; the subtotal shows one decimal while the amounts derived from it show
        // two.
        assertEquals("200.0", text(sale, R.id.sale_subtotal));
        type(sale, R.id.sale_discount_percent, "10");
        // 10% of 200 is 20.00, leaving 180.00; then 100 received leaves a balance of 80.00.
        assertEquals("20.00", text(sale, R.id.sale_discount_value));
        assertEquals("180.00", text(sale, R.id.sale_total_final));
        type(sale, R.id.sale_received, "100");
        assertEquals("80.00", text(sale, R.id.sale_balance));

        // Save writes the summary and its lines, lowers the vehicle stock and starts the billing
        // screen, each of which is checked below.
        shadowOf(sale).clickMenuItem(R.id.action_save);
        assertEquals("Sale Updated Successfully", ShadowToast.getTextOfLatestToast());
        SaleSummaryTO bill = (SaleSummaryTO) BOFactory.getInstance(Const.BO.SALE_SUMMARY).select(null, null).get(0);
        // The first sale saved gets bill number 1.
        assertEquals(1, bill.getBillNo());
        assertEquals(80.0, bill.getBalanceAmt(), 0);
        List<ObjectTO> lines = BOFactory.getInstance(Const.BO.SALE).select("SAL.billNo=?", new String[]{"1"});
        assertEquals(2, ((SaleTO) lines.get(0)).getQuantity());
        // 10 loaded less 2 sold.
        assertEquals(8, vehicleStock("P1"));

        // The billing screen is built from the exact intent that Save started, so it reads the
        // extras Save passed.
        Intent next = shadowOf(sale).getNextStartedActivity();
        SaleBillingActivity billing = Robolectric.buildActivity(SaleBillingActivity.class, next).setup().get();
        assertEquals("My Shop", text(billing, R.id.cust_shop_name_bill));
        assertEquals("Ravi", text(billing, R.id.cust_name));
        assertEquals("1", text(billing, R.id.bill_no));
        assertEquals("180.0", text(billing, R.id.sale_total_final));
        assertEquals("Soap", rowText(billing, R.id.recycler_view_sale, 0, R.id.sale_prod_name));
        // The file name is the "SALE_" prefix, the account's shop name and 14 digits; the line row
        // is name, price, quantity and amount.
        assertBillSavedAndPrinted(billing, "SALE_My Shop_\\d{14}\\.txt",
                "\nMy Shop\n\nBill No :  1\nCustomer Name :  Ravi\n", " Soap    100.0    2    200.0\n");
    }

    /**
     * Amounts are shown and read back with a '.' in a locale that writes decimals with a ','; the
     * screen is tall enough to show both lines.
     */
    @Test
    @Config(qualifiers = "de-h800dp")
    public void saleRefusesAProductOrCustomerNotInTheListKeepsLinesAndAmountsInStepAndChecksTheStockLeft() {
        seedShop();
        AddSaleActivity sale = Robolectric.setupActivity(AddSaleActivity.class);
        pick(sale, R.id.cust_name, "rav", "Ravi-C1");
        // Typing the name instead of picking it leaves no product chosen, so Add is refused on the
        // product field.
        type(sale, R.id.prod_name, "Soap");
        type(sale, R.id.measurement, "1");
        type(sale, R.id.prod_price, "100");
        click(sale, R.id.add_btn);
        assertEquals(sale.getString(R.string.prod_name_invalid), ((TextView) sale.findViewById(R.id.prod_name)).getError());
        // A cleared HSN code is refused too.
        pick(sale, R.id.prod_name, "soa", "Soap-P1");
        type(sale, R.id.hsn_code, "");
        click(sale, R.id.add_btn);
        assertEquals(sale.getString(R.string.hsn_code_invalid), ((TextView) sale.findViewById(R.id.hsn_code)).getError());
        // Neither refused Add left a line behind.
        assertEquals(0, rows(sale, R.id.recycler_view_sale).getItemCount());

        // Cleared discount and received amounts count as 0.
        type(sale, R.id.sale_discount_percent, "");
        type(sale, R.id.sale_received, "");
        // Leaves Soap x3 and Salt x5 with a subtotal of 400.0.
        addTwoLinesAndEditTheFirst(sale, R.id.recycler_view_sale, R.id.sale_subtotal);
        // Opening the Soap line for edit and then deleting it removes it once: 400 - 300 = 100.0,
        // and only Salt's GST row remains.
        row(sale, R.id.recycler_view_sale, 0).findViewById(R.id.edit_btn).performClick();
        row(sale, R.id.recycler_view_sale, 0).findViewById(R.id.delete_btn).performClick();
        assertEquals("100.0", text(sale, R.id.sale_subtotal));
        // With no discount the total equals the subtotal, shown with two decimals.
        assertEquals("100.00", text(sale, R.id.sale_total_final));
        assertEquals(1, rows(sale, R.id.recycler_view_gst).getItemCount());
        assertEquals("Salt", rowText(sale, R.id.recycler_view_gst, 0, R.id.sale_prod_name));
        type(sale, R.id.sale_discount_percent, "2.5");
        // 2.5% of 100 = 2.50.
        assertEquals("2.50", text(sale, R.id.sale_discount_value));
        // A discount cleared before Save counts as none, and a received amount begun with "." as 0.
        type(sale, R.id.sale_discount_percent, "");
        type(sale, R.id.sale_received, ".");

        // 5 of the 10 Salt are sold, with no discount; a second bill for 6 more must be refused.
        shadowOf(sale).clickMenuItem(R.id.action_save);
        // A total of 100.0 means the discount cleared before Save was not applied; 97.50 would
        // show it had been.
        assertEquals(100.0, ((SaleSummaryTO) BOFactory.getInstance(Const.BO.SALE_SUMMARY).select(null, null).get(0)).getTotalAmt(), 0);
        // 10 Salt loaded, 5 sold.
        assertEquals(5, vehicleStock("P2"));
        pick(sale, R.id.prod_name, "sal", "Salt-P2");
        type(sale, R.id.measurement, "6");
        click(sale, R.id.add_btn);
        // 6 is more than the 5 left.
        assertEquals(sale.getString(R.string.quantity_exceed), ((TextView) sale.findViewById(R.id.measurement)).getError());

        // A customer without its code is refused at Save; a screen opened anew adds, not edits.
        type(sale, R.id.measurement, "1");
        click(sale, R.id.add_btn);
        // The new line is opened for edit, so the same screen is in edit mode when it is checked
        // at Save and then left.
        row(sale, R.id.recycler_view_sale, 0).findViewById(R.id.edit_btn).performClick();
        type(sale, R.id.cust_name, "Ravi");
        shadowOf(sale).clickMenuItem(R.id.action_save);
        assertEquals(sale.getString(R.string.cust_name_invalid), ((TextView) sale.findViewById(R.id.cust_name)).getError());
        // The reopened screen must not share the first screen's edit state, so its Add makes
        // exactly one line.
        AddSaleActivity reopened = Robolectric.setupActivity(AddSaleActivity.class);
        pick(reopened, R.id.prod_name, "sal", "Salt-P2");
        type(reopened, R.id.measurement, "1");
        click(reopened, R.id.add_btn);
        assertEquals(1, rows(reopened, R.id.recycler_view_sale).getItemCount());
    }

    @Test
    public void returnIsSavedWithItsLinesAndItsBillIsShownSavedAndPrinted() throws Exception {
        seedShop();
        AddReturnActivity ret = Robolectric.setupActivity(AddReturnActivity.class);
        pickRaviAndSoap(ret);
        // The bill number is typed by hand on this screen, and the saved summary keeps it.
        type(ret, R.id.bill_no, "7");
        TextView reason = ret.findViewById(R.id.return_reason);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the reason field opens its popup list; the event time comes from
        // uptimeMillis, as with real touch events.
        reason.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The popup is read from the private lpw field because no view id reaches it; item 1 is
        // expected to be Expired.
        Field popup = AddReturnActivity.class.getDeclaredField("lpw");
        popup.setAccessible(true);
        assertTrue(((ListPopupWindow) popup.get(ret)).performItemClick(1));
        assertEquals("Expired", reason.getText().toString());
        type(ret, R.id.measurement, "3");
        click(ret, R.id.add_btn);
        assertEquals(1, rows(ret, R.id.recycler_view_return_add).getItemCount());
        assertEquals(1, rows(ret, R.id.recycler_view_gst).getItemCount());
        // 3 x 100 = 300.0; 10% off leaves 270.00, and 200 paid leaves 70.00.
        assertEquals("300.0", text(ret, R.id.return_subtotal));
        type(ret, R.id.return_discount_percent, "10");
        assertEquals("30.00", text(ret, R.id.return_discount_value));
        assertEquals("270.00", text(ret, R.id.return_total_final));
        type(ret, R.id.return_paid, "200");
        assertEquals("70.00", text(ret, R.id.return_balance));

        shadowOf(ret).clickMenuItem(R.id.action_save);
        assertEquals("Return Sale Updated Successfully", ShadowToast.getTextOfLatestToast());
        ReturnSummaryTO bill = (ReturnSummaryTO) BOFactory.getInstance(Const.BO.RETURN_SUMMARY).select(null, null).get(0);
        assertEquals(7, bill.getBillNo());
        // getReturnAmt holds the amount paid, 200, not the total 270.
        assertEquals(200.0, bill.getReturnAmt(), 0);
        // Lines are looked up by sid 1 and the chosen reason, so the reason is stored on each
        // line.
        List<ObjectTO> lines = BOFactory.getInstance(Const.BO.RETURN).select("RET.sid=? AND reason=?", new String[]{"1", "Expired"});
        assertEquals(3, ((ReturnTO) lines.get(0)).getQuantity());
        // A return adds to the vehicle stock, 10 + 3 = 13, and the cached stock is kept in step
        // with the table.
        assertEquals(13, vehicleStock("P1"));
        assertEquals(13, (int) Cache.getVehicleStock("P1"));

        Intent next = shadowOf(ret).getNextStartedActivity();
        ReturnBillingActivity billing = Robolectric.buildActivity(ReturnBillingActivity.class, next).setup().get();
        // The return bill's header shows the customer's shop name, where the sale bill shows the
        // account's.
        assertEquals("Ravi Stores", text(billing, R.id.cust_shop_name_bill));
        assertEquals("Ravi", text(billing, R.id.cust_name));
        assertEquals("7", text(billing, R.id.bill_no));
        assertEquals("270.0", text(billing, R.id.return_total_final));
        assertEquals("Soap", rowText(billing, R.id.recycler_view_return, 0, R.id.sale_prod_name));
        // The file name uses the "RET_" prefix with the customer's shop name.
        assertBillSavedAndPrinted(billing, "RET_Ravi Stores_\\d{14}\\.txt",
                "\nRavi Stores\n\nBill No :  7\nCustomer Name :  Ravi\n", " Soap    100.0    3    300.0\n");
    }

    /** Amounts are shown and read back with a '.' in a locale that writes decimals with a ','. */
    @Test
    @Config(qualifiers = "de")
    public void returnLineEditedOrDeletedKeepsTheTotalsAndGstRowsInStep() {
        seedShop();
        AddReturnActivity ret = Robolectric.setupActivity(AddReturnActivity.class);
        pick(ret, R.id.cust_name, "rav", "Ravi-C1");
        // A cleared HSN code is refused.
        pick(ret, R.id.prod_name, "soa", "Soap-P1");
        type(ret, R.id.hsn_code, "");
        type(ret, R.id.measurement, "1");
        click(ret, R.id.add_btn);
        assertEquals(ret.getString(R.string.hsn_code_invalid), ((TextView) ret.findViewById(R.id.hsn_code)).getError());
        // Cleared discount and returned amounts count as 0.
        type(ret, R.id.return_discount_percent, "");
        type(ret, R.id.return_paid, "");
        // Leaves Soap x3 and Salt x5 with a subtotal of 400.0.
        addTwoLinesAndEditTheFirst(ret, R.id.recycler_view_return_add, R.id.return_subtotal);
        // Deleting the Salt line: 400 - 100 = 300.0, and only Soap's GST row stays.
        row(ret, R.id.recycler_view_return_add, 1).findViewById(R.id.delete_btn).performClick();
        assertEquals("300.0", text(ret, R.id.return_subtotal));
        assertEquals("300.00", text(ret, R.id.return_total_final));
        assertEquals(1, rows(ret, R.id.recycler_view_gst).getItemCount());
        assertEquals("Soap", rowText(ret, R.id.recycler_view_gst, 0, R.id.sale_prod_name));
        type(ret, R.id.return_discount_percent, "2.5");
        // 2.5% of 300 = 7.50, leaving 292.50.
        assertEquals("7.50", text(ret, R.id.return_discount_value));
        assertEquals("292.50", text(ret, R.id.return_total_final));

        // The line opened for edit and then deleted is taken off once; Clear leaves edit mode.
        row(ret, R.id.recycler_view_return_add, 0).findViewById(R.id.edit_btn).performClick();
        row(ret, R.id.recycler_view_return_add, 0).findViewById(R.id.delete_btn).performClick();
        // With the only line gone the subtotal is 0.0; the form still holds that line's values, so
        // the following Add puts one line back.
        assertEquals("0.0", text(ret, R.id.return_subtotal));
        click(ret, R.id.add_btn);
        row(ret, R.id.recycler_view_return_add, 0).findViewById(R.id.edit_btn).performClick();
        click(ret, R.id.clear_btn);
        click(ret, R.id.add_btn);
        // The count stays at 1: after Clear, the line that was open for edit is neither doubled
        // nor lost.
        assertEquals(1, rows(ret, R.id.recycler_view_return_add).getItemCount());
    }

    @Test
    public void returnRefusesACustomerNotInTheListAndABillFileNotWrittenIsNotRecordedAsSaved() {
        seedShop();
        CustomerTO customer = new CustomerTO();
        customer.setCustCode("C2");
        customer.setCustName("Mani");
        customer.setShopName("Mani 24/7");
        assertTrue(BOFactory.getInstance(Const.BO.CUSTOMER).insert(customer));
        AddReturnActivity ret = Robolectric.setupActivity(AddReturnActivity.class);
        // No customer is picked first, so the line is added without one; the customer is only
        // checked at Save.
        pick(ret, R.id.prod_name, "soa", "Soap-P1");
        type(ret, R.id.measurement, "1");
        click(ret, R.id.add_btn);
        // An existing customer's name typed without picking it still lacks the code, so Save
        // refuses and writes no summary.
        type(ret, R.id.cust_name, "Mani");
        shadowOf(ret).clickMenuItem(R.id.action_save);
        assertEquals(ret.getString(R.string.cust_name_invalid), ((TextView) ret.findViewById(R.id.cust_name)).getError());
        assertEquals(0, BOFactory.getInstance(Const.BO.RETURN_SUMMARY).select(null, null).size());

        // The "/" of the shop name puts the bill's file in a folder that does not exist.
        pick(ret, R.id.cust_name, "man", "Mani-C2");
        type(ret, R.id.return_paid, "");
        shadowOf(ret).clickMenuItem(R.id.action_save);
        // The billing screen writes the bill when it is built from Save's intent; here the write
        // fails, so it shows file_not_saved and records no printFileTbl row.
        Robolectric.buildActivity(ReturnBillingActivity.class, shadowOf(ret).getNextStartedActivity()).setup();
        assertEquals(ret.getString(R.string.file_not_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BOFactory.getInstance(Const.BO.PRINTFILE).select(null, null).size());
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        // Tapping the date field opens its picker dialog.
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, as in DatePicker.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback before the caller searches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnSearchFindsTheReturnsOfTheDateRangeFiveAPage() {
        seedShop();
        List<ObjectTO> lines = new ArrayList<>();
        // Seven return lines whose quantity and total grow with the day; the sixth is the newest
        // one inside the range.
        for (int day = 1; day <= 7; day++) {
            ReturnTO line = new ReturnTO();
            line.setProdCode("P1");
            line.setQuantity(day);
            line.setTotal(100 * day);
            // The seventh return is in February, outside the range searched.
            line.setDate(day == 7 ? "01/02/2024" : "0" + day + "/01/2024");
            line.setUpdatedTime("2024-01-0" + day + " 10:00:00");
            lines.add(line);
        }
        lines.add(new ReturnSummaryTO());
        assertTrue(BOFactory.getInstance(Const.BO.RETURN).bulkInsert(lines));

        ViewReturnActivity view = Robolectric.setupActivity(ViewReturnActivity.class);
        // Month 0 is the first month, so the range covers days 1 to 31 of the month the first six
        // lines fall in.
        pickDate(view, R.id.inv_from_date, 2024, 0, 1);
        pickDate(view, R.id.inv_to_date, 2024, 0, 31);
        // The save menu item is what runs the search on this screen.
        shadowOf(view).clickMenuItem(R.id.action_save);
        // Six lines fall in the range and a page holds five, so the first page shows 5.
        assertEquals(5, rows(view, R.id.recycler_view_return).getItemCount());
        assertEquals("Soap/P1", rowText(view, R.id.recycler_view_return, 0, R.id.inv_prod_name));
        // The first row is day 6, so the results come newest first; the product shows as
        // name/code.
        assertEquals("06/01/2024", rowText(view, R.id.recycler_view_return, 0, R.id.inv_prod_date));
        click(view, R.id.load_more);
        // Load more appends the one remaining line.
        assertEquals(6, rows(view, R.id.recycler_view_return).getItemCount());
        click(view, R.id.load_more);
        // A further load finds nothing and reports it with a toast.
        assertEquals(view.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }
}
