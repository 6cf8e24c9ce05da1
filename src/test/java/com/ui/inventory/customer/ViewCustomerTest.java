/*
 * Robolectric tests for the customer list screen, run against seven customers that the @Before
 * method inserts through BOFactory and then opens the activity over. The helpers lay out the
 * RecyclerView so view holders exist, read the name text of a row, check a card's highlight
 * colour, click a row and type into the toolbar's SearchView. Between them the tests cover paging
 * five at a time with load more, search by name or code, opening the edit form for the selected
 * row and returning with back, and saving or deleting the selection. The tests also check that a
 * search or a return from edit leaves nothing selected.
 */
package com.ui.inventory.customer;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.CustomerTO;
import com.solnonia.model.ObjectTO;
import com.ui.inventory.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ViewCustomerActivity: pages, search, and edit and delete of the selected customer.
 */
public class ViewCustomerTest extends AppTestCase {

    /**
     * Set up again before each test, so every test starts on a freshly created screen over the
     * same seven rows.
     */
    private ViewCustomerActivity activity;

    @Before
    public void sevenCustomers() {
        // Seven names make two pages, five and then two, which is what the load more checks depend
        // on.
        String[] names = {"Anu", "Bala", "Chitra", "Devi", "Esha", "Farah", "Gopal"};
        for (int i = 0; i < names.length; i++) {
            CustomerTO customer = new CustomerTO();
            // Codes run C1 to C7 in insert order, so each row reads as name plus code, for example
            // "Gopal - C7" for the seventh.
            customer.setCustCode("C" + (i + 1));
            customer.setCustName(names[i]);
            customer.setShopName(names[i] + " Stores");
            // Each phone differs only by the index digit, so i = 2 gives "9876543220".
            customer.setPhone1("98765432" + i + "0");
            customer.setPhone2("");
            // Each latitude is 12.5 plus the index, so Bala gets 13.5. The edit test checks that
            // value after a save to show that fields the form never touches are kept.
            customer.setLatitude(12.5 + i);
            BOFactory.getInstance(Const.BO.CUSTOMER).insert(customer);
        }
        activity = Robolectric.setupActivity(ViewCustomerActivity.class);
        // Idling the main looper runs any work the activity posted while it started, so the first
        // read of the list sees the loaded rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the list only after pending main-thread work has run and a layout pass has taken
     * place. Without the layout, findViewHolderForAdapterPosition finds no holder and the row
     * helpers below fail with a null pointer.
     */
    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.measure(0, 0);
        // The 10000 pixel height leaves room for all seven rows, so every position in the tests
        // has a view holder.
        recyclerView.layout(0, 0, 1000, 10000);
        return recyclerView;
    }

    private String row(int position) {
        // Reads the cust_name TextView of a row, which shows "name - code", not the bare name.
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cust_name)).getText().toString();
    }

    private boolean highlighted(int position) {
        CardView card = (CardView) list().findViewHolderForAdapterPosition(position).itemView;
        // A row counts as selected when its card colour equals the select_card colour resource.
        return card.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(activity, R.color.select_card);
    }

    private void select(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The query is set without submitting, so these checks depend on the list filtering as the
     * text changes.
     */
    private void search(String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /**
     * Walks through paging, search, paging inside a search, and the back path from the edit form
     * to the list and out of the activity.
     */
    @Test
    public void listsFiveAPageWithLoadMoreAndSearchesByNameOrCode() {
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("Anu - C1", row(0));
        activity.findViewById(R.id.load_more).performClick();
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("Gopal - C7", row(6));
        activity.findViewById(R.id.load_more).performClick();
        // A third press has nothing left to load, so the screen shows the no_more_data toast and
        // the list stays at seven.
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        search("C6");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Farah - C6", row(0));
        // The first page of the "a" search holds five rows, and one load more puts Gopal at
        // position 5, so the search matches at least six customers.
        search("a");
        assertEquals(5, list().getAdapter().getItemCount());
        activity.findViewById(R.id.load_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no cust_code field found and load_more still present, load more inside a search
        // kept the list screen open.
        assertNull(activity.findViewById(R.id.cust_code));
        assertNotNull(activity.findViewById(R.id.load_more));
        assertEquals("Gopal - C7", row(5));
        select(5);
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gopal", ((EditText) activity.findViewById(R.id.cust_name)).getText().toString());
        // The first back leaves the edit form and returns to the list without finishing the
        // activity. Only the second back finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.cust_code));
        assertNotNull(activity.findViewById(R.id.load_more));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Covers edit and delete with and without a selection, and shows that a delete or a search
     * clears the selection.
     */
    @Test
    public void editsAndDeletesTheSelectedCustomer() {
        // With no row selected yet, edit and delete only show the select_to_edit and
        // select_to_delete toasts.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertEquals(activity.getString(R.string.select_to_edit), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(activity.getString(R.string.select_to_delete), ShadowToast.getTextOfLatestToast());

        select(1);
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = activity.findViewById(R.id.cust_name);
        assertEquals("Bala", name.getText().toString());
        // The code field is disabled on edit, and the database lookup below finds the record by
        // C2.
        assertFalse(activity.findViewById(R.id.cust_code).isEnabled());
        name.setText("Balan");
        ((EditText) activity.findViewById(R.id.cust_addr)).setText("3 Lake View");
        ((EditText) activity.findViewById(R.id.cust_tin)).setText("T2");
        ((EditText) activity.findViewById(R.id.cust_area)).setText("East");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.customer_updated), ShadowToast.getTextOfLatestToast());
        CustomerTO updated = (CustomerTO) BOFactory.getInstance(Const.BO.CUSTOMER).select("custCode=?", new String[]{"C2"}).get(0);
        assertEquals("Balan", updated.getCustName());
        assertEquals("East", updated.getArea());
        // 13.5 is Bala's seeded latitude (12.5 + 1), kept through a save of a form that has no
        // latitude field.
        assertEquals(13.5, updated.getLatitude(), 0);
        // Back on the list, row 1 shows the new name, so the list reloads after a save.
        assertEquals("Balan - C2", row(1));

        select(2);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(activity.getString(R.string.cust_delete), ShadowToast.getTextOfLatestToast());
        // Deleting Chitra (C3) at position 2 moves Devi (C4) up into that position.
        assertEquals("Devi - C4", row(2));
        List<ObjectTO> left = BOFactory.getInstance(Const.BO.CUSTOMER).select("custCode=?", new String[]{"C3"});
        assertTrue(left.isEmpty());
        // A second delete finds no selection, because the delete cleared it, and removes nothing
        // more.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(activity.getString(R.string.select_to_delete), ShadowToast.getTextOfLatestToast());
        assertEquals("Devi - C4", row(2));

        // A search clears the selection, and the card it had shows another customer unselected.
        select(0);
        assertTrue(highlighted(0));
        // Position 0 is reused by Devi, the first match for "i" once Chitra is gone. The card must
        // lose the highlight that belonged to Anu.
        search("i");
        assertEquals("Devi - C4", row(0));
        assertFalse(highlighted(0));
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(activity.getString(R.string.select_to_delete), ShadowToast.getTextOfLatestToast());
        // Six of the seven customers remain, so only Chitra was deleted.
        assertEquals(6, BOFactory.getInstance(Const.BO.CUSTOMER).selectCount(null, null));
    }

    /**
     * Selects the last row on the second page, then checks that back from the edit form resets the
     * list to page one with no selection.
     */
    @Test
    public void backFromEditShowsPageOneWithNoRowSelected() {
        activity.findViewById(R.id.load_more).performClick();
        select(6);
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // Back from edit reloads only the first five rows, even though both pages were showing
        // before.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("Anu - C1", row(0));
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(activity.getString(R.string.select_to_delete), ShadowToast.getTextOfLatestToast());
    }
}
