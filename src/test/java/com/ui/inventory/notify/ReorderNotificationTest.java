/*
 * Checks the reorder list screen end to end. Products and stock lines are stored through the
 * business-object layer, and the cache's reorder check runs over those lines. The activity is then
 * started and its RecyclerView is read. A swipe is simulated by calling the ItemTouchHelper
 * callback directly, and the Snackbar's action undoes it. After each step both the visible rows
 * and the REORDER table are compared, so the list and the stored rows must stay in step.
 */
package com.ui.inventory.notify;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.lib.util.InvUtilDate;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ReorderNotification: lists the products at reorder level; a left swipe deletes one, Undo puts it back.
 */
public class ReorderNotificationTest extends AppTestCase {

    /**
     * Set by the test once the activity is up. row() reads from it, so row() must not run before
     * that assignment.
     */
    private RecyclerView list;

    /**
     * Returns the text of one view inside the row at an adapter position. Draining the main looper
     * first lets posted adapter updates apply. The measure and the layout into an explicit 1000 by
     * 2000 box make the RecyclerView bind view holders; without a layout,
     * findViewHolderForAdapterPosition has no holder to hand back.
     */
    private String row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void swipeDeletesAProductAndUndoPutsItBack() throws Exception {
        // The fifth argument is the reorder level, 5 for all three products here.
        addProduct("P1", "Soap", 10, 12, 5, 0, 0);
        addProduct("P2", "Rice", 40, 45, 5, 0, 0);
        addProduct("P3", "Dal", 60, 70, 5, 0, 0);
        List<ObjectTO> load = new ArrayList<>();
        // Stock of 3, 5 and 6 against a level of 5: Soap and Rice reach it and Dal does not, which
        // is why the list later holds two rows.
        for (String[] line : new String[][]{{"P1", "Soap", "3"}, {"P2", "Rice", "5"}, {"P3", "Dal", "6"}}) {
            InventoryTO inventory = new InventoryTO();
            inventory.setProdCode(line[0]);
            // Names are stored as name-code, for example Rice-P2, while the row's name field is
            // expected to show only Rice.
            inventory.setProdName(line[1] + "-" + line[0]);
            inventory.setQuantity(Integer.parseInt(line[2]));
            inventory.setDate(InvUtilDate.getCurrentDate());
            load.add(inventory);
        }
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).bulkInsert(load));
        // Reloads the product cache after the products were added and before the reorder check
        // runs on the stock lines.
        Cache.loadProductCache();
        Cache.chkReorderLevel(load);

        ReorderNotification activity = Robolectric.setupActivity(ReorderNotification.class);
        list = activity.findViewById(R.id.reorder_notify);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rice", row(0, R.id.prod_name));
        assertEquals("P1", row(1, R.id.prod_code));
        assertEquals("3", row(1, R.id.prod_quantity));

        // ItemTouchHelper keeps its callback in a private field, so reflection fetches it. The
        // helper itself is taken as the list's first item decoration, which assumes nothing else
        // was decorated before it. Calling onSwiped with LEFT skips the touch gesture entirely.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Swiping Rice at position 0 leaves Soap alone in the list and removes P2's stored reorder
        // row, leaving one row in the table.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Soap", row(0, R.id.prod_name));
        assertEquals(0, BOFactory.getInstance(Const.BO.REORDER).select("prodCode=?", new String[]{"P2"}).size());
        assertEquals(1, BOFactory.getInstance(Const.BO.REORDER).selectCount(null, null));

        // Clicking the Snackbar's action view runs the undo. It must restore both Rice at its old
        // position 0 and P2's stored reorder row, bringing the table back to two.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rice", row(0, R.id.prod_name));
        assertEquals(1, BOFactory.getInstance(Const.BO.REORDER).select("prodCode=?", new String[]{"P2"}).size());
        assertEquals(2, BOFactory.getInstance(Const.BO.REORDER).selectCount(null, null));
    }
}
