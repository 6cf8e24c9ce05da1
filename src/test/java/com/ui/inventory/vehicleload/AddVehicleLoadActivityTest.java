/*
 * Tests the vehicle-load form, which moves stock from the warehouse to a vehicle. Warehouse stock
 * is seeded through the INVENTORY business object. Rows are entered through the name and quantity
 * fields and the add button, edited or deleted through buttons on each row, and written by the
 * save menu item. After saving, the test checks the stored VEHICLE_LOAD rows, both stock figures
 * in Cache and the REORDER rows, so a save must update all of these together.
 */
package com.ui.inventory.vehicleload;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.lib.util.Cache;
import com.solnonia.model.InventoryTO;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.ReorderLevelTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddVehicleLoadActivityTest extends AppTestCase {

    @Test
    public void savesLoadsFromWarehouseToVehicleAndRefusesMoreThanTheStock() {
        addProduct("P1", "Soap", 10, 12, 5, 3401, 18);
        addProduct("P2", "Rice", 40, 45, 2, 1006, 5);
        List<ObjectTO> receipts = new ArrayList<>();
        // Warehouse stock starts at 10 Soap and 20 Rice.
        receipts.add(receipt("P1", 10));
        receipts.add(receipt("P2", 20));
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).bulkInsert(receipts));

        AddVehicleLoadActivity activity = Robolectric.setupActivity(AddVehicleLoadActivity.class);
        EditText name = activity.findViewById(R.id.prod_name);
        EditText quantity = activity.findViewById(R.id.veh_quantity);
        RecyclerView rows = activity.findViewById(R.id.recycler_view_veh);
        addRow(activity, "Soap-P1", "4");
        // 21 Rice is one over the 20 in stock, so the row is refused and the quantity field shows
        // the quantity_exceed error; the 5 that follows is accepted.
        addRow(activity, "Rice-P2", "21");
        assertEquals(activity.getString(R.string.quantity_exceed), quantity.getError().toString());
        addRow(activity, "Rice-P2", "5");

        // Editing row 0 loads Soap back into the form. Adding again then replaces that row instead
        // of adding a third, so there are still two rows and row 0 now holds 6.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_btn).performClick();
        assertEquals("Soap-P1", name.getText().toString());
        addRow(activity, "Soap-P1", "6");
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView editedQuantity = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.veh_prod_quantity);
        assertEquals("6", editedQuantity.getText().toString());

        // Saving clears the list and stores two loads. Warehouse stock becomes 10 - 6 = 4 for Soap
        // and 20 - 5 = 15 for Rice, and vehicle stock becomes 6 and 5.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.inv_update_success)));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(2, BOFactory.getInstance(Const.BO.VEHICLE_LOAD).select("1=1", null).size());
        assertEquals(Integer.valueOf(4), Cache.getInventoryStock("P1"));
        assertEquals(Integer.valueOf(15), Cache.getInventoryStock("P2"));
        assertEquals(Integer.valueOf(6), Cache.getVehicleStock("P1"));
        assertEquals(Integer.valueOf(5), Cache.getVehicleStock("P2"));
        // Soap's warehouse stock fell to its reorder level (5), Rice's did not (2).
        List<ObjectTO> reorder = BOFactory.getInstance(Const.BO.REORDER).select(null, null);
        assertEquals(1, reorder.size());
        assertEquals("P1", ((ReorderLevelTO) reorder.get(0)).getProductCode());
    }

    @Test
    public void deletingTheEditedRowReturnsToAddMode() {
        addProduct("P1", "Soap", 10, 12, 5, 3401, 18);
        List<ObjectTO> receipts = new ArrayList<>();
        receipts.add(receipt("P1", 10));
        assertTrue(BOFactory.getInstance(Const.BO.INVENTORY).bulkInsert(receipts));

        AddVehicleLoadActivity activity = Robolectric.setupActivity(AddVehicleLoadActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recycler_view_veh);
        // Two separate rows for the same product, 2 and 3. Deleting row 0 while it is being edited
        // must leave the form in add mode. The final add of 1 then becomes a new row, leaving 3
        // and 1, two rows; in edit mode the add would replace a row, as in the first test.
        addRow(activity, "Soap-P1", "2");
        addRow(activity, "Soap-P1", "3");
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_btn).performClick();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        // Drains posted work so the removal has been applied before the next add.
        shadowOf(Looper.getMainLooper()).idle();
        addRow(activity, "Soap-P1", "1");
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /**
     * Builds a stock receipt at a fixed price of 10, with the same fixed date and update time for
     * every receipt.
     */
    private static InventoryTO receipt(String code, int quantity) {
        InventoryTO receipt = new InventoryTO();
        receipt.setProdCode(code);
        receipt.setQuantity(quantity);
        receipt.setPrice(10);
        receipt.setDate("01/02/2024");
        receipt.setUpdatedTime("2024-02-01 10:00:00");
        return receipt;
    }

    /**
     * Types a product as name-code and a quantity, presses add, and drains the looper so the list
     * update has run.
     */
    private static void addRow(AddVehicleLoadActivity activity, String product, String quantity) {
        ((EditText) activity.findViewById(R.id.prod_name)).setText(product);
        ((EditText) activity.findViewById(R.id.veh_quantity)).setText(quantity);
        activity.findViewById(R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
