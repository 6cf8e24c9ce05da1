/*
 * Tests the vehicle-load history screen. Stored loads are searched by a date range chosen in two
 * date pickers and listed five at a time, with a load-more button. A floating action button closes
 * the screen and opens a per-product vehicle stock summary. Loads are stored in bulk through the
 * VEHICLE_LOAD business object before the activity starts, and the summary activity is built from
 * the intent the list screen started.
 */
package com.ui.inventory.vehicleload;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.VehicleLoadTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewVehicleLoadActivityTest extends AppTestCase {

    @Test
    public void findsLoadsOfADateRangeFiveAPageAndOpensTheVehicleStockSummary() {
        addProduct("P1", "Soap", 10, 12, 5, 3401, 18);
        addProduct("P2", "Rice", 40, 45, 2, 1006, 5);
        List<ObjectTO> loads = new ArrayList<>();
        // Six February loads on days 1 to 6: odd days are Soap, even days are Rice, and each
        // quantity equals its day. Prefixing "0" gives two-digit days only because these days are
        // single digits.
        for (int day = 1; day <= 6; day++) {
            loads.add(load(day % 2 == 1 ? "P1" : "P2", day, "0" + day + "/02/2024"));
        }
        // A seventh load, 7 Soap in March, lies outside the searched range.
        loads.add(load("P1", 7, "15/03/2024"));
        assertTrue(BOFactory.getInstance(Const.BO.VEHICLE_LOAD).bulkInsert(loads));

        ViewVehicleLoadActivity activity = Robolectric.setupActivity(ViewVehicleLoadActivity.class);
        pickDate(activity, R.id.inv_from_date, 1);
        pickDate(activity, R.id.inv_to_date, 29);
        // The save menu item runs the search over the picked range.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        RecyclerView list = activity.findViewById(R.id.recycler_view_veh);
        // Five of the six matching loads make the first page, newest first, so Rice's day-6 load
        // of 6 leads. One more click adds the last load; a further click adds none and shows the
        // no_more_data toast.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Rice/P2 6 06/02/2024", row(list, 0, R.id.veh_prod_name_ll, R.id.veh_prod_quantity_ll, R.id.veh_prod_date_ll));
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.floatingActionButton).performClick();
        // The list screen finishes itself when it opens the summary.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ViewVLSummaryActivity summary = Robolectric.buildActivity(ViewVLSummaryActivity.class, intent).setup().get();
        RecyclerView stock = summary.findViewById(R.id.recycler_view_summary);
        // The totals match all stored loads of each product, the March one included: Soap 1 + 3 +
        // 5 + 7 = 16, Rice 2 + 4 + 6 = 12.
        assertEquals(2, stock.getAdapter().getItemCount());
        assertEquals("Soap/P1 16", row(stock, 0, R.id.prod_name, R.id.measurement));
        assertEquals("Rice/P2 12", row(stock, 1, R.id.prod_name, R.id.measurement));
    }

    /**
     * The quantity is also the last digit of the updated time, which gives each load a distinct
     * time; this holds only for quantities 0 to 9.
     */
    private static VehicleLoadTO load(String code, int quantity, String date) {
        VehicleLoadTO load = new VehicleLoadTO();
        load.setProdCode(code);
        load.setQuantity(quantity);
        load.setDate(date);
        load.setUpdatedTime("2024-02-01 10:00:0" + quantity);
        return load;
    }

    /** Picks a day of February 2024 in the field's date picker. */
    private static void pickDate(ViewVehicleLoadActivity activity, int field, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 1 is February, since DatePicker months are zero-based. Confirming through the
        // positive button fires the date-set callback before the looper is drained.
        picker.updateDate(2024, 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper, then joins the text of the given views in one row with single spaces,
     * for example name, quantity and date.
     */
    private static String row(RecyclerView list, int position, int... fields) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (int field : fields) {
            text.append(text.length() == 0 ? "" : " ")
                    .append(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(field)).getText());
        }
        return text.toString();
    }
}
