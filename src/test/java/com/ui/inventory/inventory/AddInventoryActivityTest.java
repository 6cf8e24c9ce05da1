/*
 * Robolectric tests for the screen that builds a batch of stock rows and saves them together. Two
 * products are seeded through addProduct before each test. The helpers type part of a product name
 * and wait for the autocomplete suggestions, then fill the quantity and press add. The tests check
 * editing, deleting and clearing pending rows, the refusal of unknown names and empty saves, and
 * what a save writes to the inventory, inventory summary and reorder tables.
 */
package com.ui.inventory.inventory;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.InventorySummaryTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;
import com.ui.inventory.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddInventoryActivityTest extends AppTestCase {

    private AddInventoryActivity activity;
    private AutoCompleteTextView name;
    private RecyclerView list;

    @Before
    public void openScreen() {
        // Soap is seeded with price 10.5, and that value appears in the price field once Soap is
        // picked.
        addProduct("P1", "Soap", 10.5, 12, 5, 3401, 18);
        addProduct("P2", "Oil", 40, 50, 1, 1507, 5);
        open();
    }

    /**
     * Creates a fresh activity and re-reads the name field and list, so a later call models
     * leaving the screen and coming back.
     */
    private void open() {
        activity = Robolectric.setupActivity(AddInventoryActivity.class);
        name = activity.findViewById(R.id.prod_name);
        list = activity.findViewById(R.id.recycler_view_inv);
    }

    /** Types part of the name and picks the first suggestion, as the list's row click does. */
    private void pick(String typed) throws InterruptedException {
        name.setText(typed);
        // Suggestions come from a filter that may finish off the main thread. The loop polls up to
        // 50 times, 20 ms apart, idling the main looper so published results reach the adapter. If
        // none arrive, getItem(0) fails.
        for (int wait = 0; wait < 50 && name.getAdapter().getCount() == 0; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Setting the text to the first suggestion's string, for example "Soap-P1", is how the
        // test selects a product.
        name.setText(name.getAdapter().getItem(0).toString());
    }

    /**
     * Adds one pending row. Picking sets the price, so only the quantity is typed.
     */
    private void addRow(String typed, String quantity) throws InterruptedException {
        pick(typed);
        ((EditText) activity.findViewById(R.id.inv_quantity)).setText(quantity);
        activity.findViewById(R.id.inv_add_btn).performClick();
    }

    private View row(int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(index);
    }

    private static List<ObjectTO> stored(Const.BO bo, String where, String... args) {
        return BOFactory.getInstance(bo).select(where, args);
    }

    /**
     * Builds three rows, edits the quantity of one and deletes another, then saves and checks
     * every table that the save writes.
     */
    @Test
    public void savesRowsRaisesStockAndNotesLowStock() throws InterruptedException {
        pick("soa");
        assertEquals("Soap-P1", name.getText().toString());
        EditText price = activity.findViewById(R.id.inv_price);
        assertEquals("10.5", price.getText().toString());
        price.setText("9.75");
        ((EditText) activity.findViewById(R.id.inv_quantity)).setText("20");
        activity.findViewById(R.id.inv_add_btn).performClick();
        addRow("oil", "3");
        // A second Oil row is added rather than merged with the first, so the list holds three
        // rows.
        addRow("oil", "9");
        assertEquals(3, list.getAdapter().getItemCount());

        // Editing loads the row's own quantity and its changed price, 20 and 9.75, back into the
        // fields.
        row(0).findViewById(R.id.edit_btn).performClick();
        EditText quantity = activity.findViewById(R.id.inv_quantity);
        assertEquals("20", quantity.getText().toString());
        assertEquals("9.75", price.getText().toString());
        quantity.setText("5");
        // In edit mode, add replaces row 0, so the count does not grow. Deleting row 2, the Oil
        // row with quantity 9, leaves two rows.
        activity.findViewById(R.id.inv_add_btn).performClick();
        row(2).findViewById(R.id.delete_btn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5", ((TextView) row(0).findViewById(R.id.inv_prod_quantity)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        // A save empties the pending list and writes one inventory row per pending row, dated
        // today.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(2, BOFactory.getInstance(Const.BO.INVENTORY).selectCount("date=?",
                new String[]{InvUtilDate.convertDBFormat(InvUtilDate.getCurrentDate())}));
        // Stock is the saved quantities: Soap 5 after the edit, and Oil 3, because the row with 9
        // was deleted.
        assertEquals(5, ((InventorySummaryTO) stored(Const.BO.INVENTORY_SUMMARY, "prodCode=?", "P1").get(0)).getQuantity());
        assertEquals(3, ((InventorySummaryTO) stored(Const.BO.INVENTORY_SUMMARY, "prodCode=?", "P2").get(0)).getQuantity());
        List<ObjectTO> reorder = stored(Const.BO.REORDER, null);
        // Only Soap is recorded for reorder, at 5 in stock, given the values each product was
        // seeded with.
        assertEquals(1, reorder.size());
        assertEquals("P1", ((ReorderLevelTO) reorder.get(0)).getProductCode());
        assertEquals("Soap", ((ReorderLevelTO) reorder.get(0)).getProductName());
    }

    /**
     * Checks that add refuses a name that matches no product, and that save refuses an empty list.
     */
    @Test
    public void refusesAnUnknownNameAndAnEmptySave() throws InterruptedException {
        // A name that matches nothing leaves no suggestions from the name typed before it.
        pick("soa");
        name.setText("Sugar-P9");
        // Waits up to 250 polls of 20 ms for the suggestions left by "soa" to clear, because the
        // new filter result arrives asynchronously.
        for (int wait = 0; wait < 250 && name.getAdapter().getCount() > 0; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, name.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.inv_quantity)).setText("2");
        ((EditText) activity.findViewById(R.id.inv_price)).setText("4");
        activity.findViewById(R.id.inv_add_btn).performClick();
        // The add is refused with an error on the name field, and no row is added.
        assertNotNull(name.getError());
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.add_values), ShadowToast.getTextOfLatestToast());
        // An empty save shows the add_values toast and writes no inventory rows.
        assertEquals(0, BOFactory.getInstance(Const.BO.INVENTORY).selectCount(null, null));
    }

    /**
     * After each way of leaving edit mode, the next add must create a row rather than overwrite
     * the row that was being edited.
     */
    @Test
    public void deletingClearingSavingOrLeavingTheEditedRowReturnsToAddMode() throws InterruptedException {
        addRow("soa", "1");
        addRow("oil", "2");
        row(0).findViewById(R.id.edit_btn).performClick();
        // The edited row is deleted, so the add with quantity 9 creates a new row and the count
        // returns to two.
        row(0).findViewById(R.id.delete_btn).performClick();
        ((EditText) activity.findViewById(R.id.inv_quantity)).setText("9");
        activity.findViewById(R.id.inv_add_btn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        row(1).findViewById(R.id.edit_btn).performClick();
        activity.findViewById(R.id.clear_btn).performClick();
        addRow("oil", "4");
        // The count of one shows that clear emptied the list and that the add which followed made
        // a new row.
        assertEquals(1, list.getAdapter().getItemCount());

        row(0).findViewById(R.id.edit_btn).performClick();
        // A save while editing empties the list, so the next Soap add is the only row.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        addRow("soa", "4");
        assertEquals(1, list.getAdapter().getItemCount());

        row(0).findViewById(R.id.edit_btn).performClick();
        // A fresh activity starts empty and in add mode, so one add gives one row.
        open();
        addRow("oil", "1");
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
