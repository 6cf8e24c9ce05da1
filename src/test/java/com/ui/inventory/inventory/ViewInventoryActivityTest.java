/*
 * A Robolectric test for the screen that lists stock loads between two dates and for the stock
 * summary it opens. Loads are inserted directly through BOFactory with dd/MM/yyyy dates. Dates are
 * chosen in DatePickerDialogs, and save runs the search. The test checks five-row paging, the
 * order of the rows, and the per-product totals on the summary screen.
 */
package com.ui.inventory.inventory;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.InventoryTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewInventoryActivityTest extends AppTestCase {

    /**
     * Inserts one load at price 2.5, with the same date string as both its date and its update
     * time.
     */
    private static void load(String code, int quantity, String date) {
        InventoryTO load = new InventoryTO();
        load.setProdCode(code);
        load.setQuantity(quantity);
        load.setPrice(2.5);
        load.setDate(date);
        load.setUpdatedTime(date);
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).insert(load));
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 2 is March.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void findsLoadsInTheRangeByPagesAndOpensTheStockSummary() throws Exception {
        Field currentPage = ViewInventoryActivity.class.getDeclaredField("currentPage");
        currentPage.setAccessible(true);
        // currentPage is static and outlives any one activity in the test run, so it is set back
        // to page 1 through reflection before the screen opens.
        currentPage.set(null, 1);
        addProduct("P1", "Soap", 10, 12, 5, 3401, 18);
        addProduct("P2", "Oil", 40, 50, 1, 1507, 5);
        // Five Soap loads on 1 to 5 March with quantities 1 to 5, plus Oil on 31 March (7) and 1
        // April (4), give six loads inside March and one outside.
        for (int day = 1; day <= 5; day++) load("P1", day, String.format("%02d/03/2024", day));
        load("P2", 7, "31/03/2024");
        load("P2", 4, "01/04/2024");

        ViewInventoryActivity activity = Robolectric.setupActivity(ViewInventoryActivity.class);
        pickDate(activity.findViewById(R.id.inv_from_date), 2024, 2, 1);
        pickDate(activity.findViewById(R.id.inv_to_date), 2024, 2, 31);
        assertEquals("31/03/2024", ((TextView) activity.findViewById(R.id.inv_to_date)).getText().toString());
        // The save action runs the search for the range 1 to 31 March, which matches six loads:
        // one page of five, then six after load more.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        RecyclerView list = activity.findViewById(R.id.recycler_view_inv);
        assertEquals(5, list.getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        View last = laidOut(list).getChildAt(5);
        assertEquals("Soap/P1", ((TextView) last.findViewById(R.id.inv_prod_name)).getText().toString());
        // The sixth row is Soap's 1 March load, so the earliest date comes last.
        assertEquals("01/03/2024", ((TextView) last.findViewById(R.id.inv_prod_date)).getText().toString());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.floatingActionButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewInventorySummaryActivity.class.getName(), next.getComponent().getClassName());
        // The summary is built from the intent the FAB started, so it gets whatever extras that
        // intent carries.
        ViewInventorySummaryActivity summary = Robolectric.buildActivity(ViewInventorySummaryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView stock = laidOut((RecyclerView) summary.findViewById(R.id.recycler_view_summary));
        assertEquals(2, stock.getAdapter().getItemCount());
        assertEquals("Soap/P1", ((TextView) stock.getChildAt(0).findViewById(R.id.prod_name)).getText().toString());
        // Soap totals 1+2+3+4+5 = 15. Oil totals 7+4 = 11, which includes the April load outside
        // the searched range.
        assertEquals("15", ((TextView) stock.getChildAt(0).findViewById(R.id.measurement)).getText().toString());
        assertEquals("11", ((TextView) stock.getChildAt(1).findViewById(R.id.measurement)).getText().toString());
    }
}
