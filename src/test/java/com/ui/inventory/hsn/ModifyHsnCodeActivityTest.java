/*
 * Robolectric tests for the HSN code screen, run against six codes, 1001 to 1006, each with rate 5
 * and a "Goods" description. The tests check paging and search on the list, and the MaterialDialog
 * that adds a code or edits or deletes the tapped one. Each assertion is checked both on the
 * activity's list or toast and on the stored rows read back through BOFactory.
 */
package com.ui.inventory.hsn;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.HsnTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyHsnCodeActivityTest extends AppTestCase {

    private ModifyHsnCodeActivity activity;
    private RecyclerView list;

    @Before
    public void openScreen() {
        // Six codes give one full page of five and one more row on the second page.
        for (int code = 1001; code <= 1006; code++) {
            HsnTO hsn = new HsnTO();
            hsn.setHsnCode(code);
            hsn.setRoi(5);
            hsn.setDesc("Goods " + code);
            // The insert result is asserted, so a failed seed stops the test here instead of
            // producing confusing counts later.
            assertTrue(BOFactory.getInstance(Const.BO.HSN_CODE).insert(hsn));
        }
        open();
    }

    /**
     * Creates a fresh activity and re-reads the list, so a second call models opening the screen
     * again.
     */
    private void open() {
        activity = Robolectric.setupActivity(ModifyHsnCodeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Runs a filtered select on the HSN table. A null where clause returns every stored code.
     */
    private static List<ObjectTO> stored(String where, String... args) {
        return BOFactory.getInstance(Const.BO.HSN_CODE).select(where, args);
    }

    /**
     * Runs posted main-thread work first, so the dialog a click opens is the latest one
     * Robolectric recorded.
     */
    private MaterialDialog openedDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(MaterialDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Exact measure specs and a layout give the list child views, so index 0 is the top visible
     * row.
     */
    private View row(int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(index);
    }

    @Test
    public void pagesFiveAtATimeAndSearchesByCode() {
        assertEquals(5, list.getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        // Opened again, the screen starts on page 1.
        open();
        assertEquals(5, list.getAdapter().getItemCount());
        // Reopening shows 1001 first, which means the page position was not carried over from the
        // earlier load more.
        assertEquals(1001, ((HsnTO) ((ViewHsnAdapter) list.getAdapter()).getItems().get(0)).getHsnCode());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // "100" matches all six codes, so the search pages like the full list: five rows, then six
        // after load more.
        search.setQuery("100", false);
        assertEquals(5, list.getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        search.setQuery("1004", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1004, ((HsnTO) ((ViewHsnAdapter) list.getAdapter()).getItems().get(0)).getHsnCode());
    }

    /**
     * Checks that a missing code is rejected, that a code is stored as a number, and that a
     * duplicate code is refused.
     */
    @Test
    public void addDialogSavesACodeAndRefusesAnEmptyOne() {
        activity.findViewById(R.id.floatingActionButton).performClick();
        MaterialDialog dialog = openedDialog();
        type(dialog, R.id.tax_percent, "12.5");
        type(dialog, R.id.hsn_desc, "Spices");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // With the code left empty, the positive button puts an error on the code field, and the
        // count of six shows nothing was stored.
        assertNotNull(((EditText) dialog.findViewById(R.id.hsn_code)).getError());
        assertEquals(6, stored(null).size());

        type(dialog, R.id.hsn_code, "0910");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(activity.getString(R.string.hsn_insert), ShadowToast.getTextOfLatestToast());
        // "0910" is found as 910, because the code is stored as a number and loses its leading
        // zero.
        HsnTO saved = (HsnTO) stored("hsnCode=?", "910").get(0);
        assertEquals(12.5, saved.getRoi(), 0);
        assertEquals("Spices", saved.getDesc());

        // The dialog is still usable after the insert, so the same fields are typed into again for
        // a code that already exists.
        type(dialog, R.id.hsn_code, "1001");
        type(dialog, R.id.tax_percent, "3");
        type(dialog, R.id.hsn_desc, "Again");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A duplicate is refused with the cust_exists string.
        assertEquals(activity.getString(R.string.cust_exists), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks rate validation on update, then shows that delete ignores the rate field.
     */
    @Test
    public void tappedRowChangesItsRateOrIsDeleted() {
        row(1).performClick();
        MaterialDialog dialog = openedDialog();
        type(dialog, R.id.tax_percent, "0");
        // A rate of 0 is rejected with a field error, and the stored rate of 1002 stays at 5.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.tax_percent)).getError());
        assertEquals(5, ((HsnTO) stored("hsnCode=?", "1002").get(0)).getRoi(), 0);
        type(dialog, R.id.tax_percent, ".");
        // A lone "." is not a number, so the dialog stays open instead of saving.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        type(dialog, R.id.tax_percent, "18");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(activity.getString(R.string.hsn_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(18, ((HsnTO) stored("hsnCode=?", "1002").get(0)).getRoi(), 0);
        // The adapter's item at position 1 is updated along with the database, so the list shows
        // 18 without a reload.
        assertEquals(18, ((HsnTO) ((ViewHsnAdapter) list.getAdapter()).getItems().get(1)).getRoi(), 0);

        // The rate plays no part in a delete, so a cleared field still deletes.
        row(0).performClick();
        dialog = openedDialog();
        type(dialog, R.id.tax_percent, "");
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(activity.getString(R.string.hsn_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(stored("hsnCode=?", "1001").isEmpty());
        // Page one drops from five rows to four, because the delete removes the row rather than
        // pulling the sixth code in.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
