/*
 * Drives the bill-printing screen with Robolectric. Bills are stored as PrintFileTO rows whose
 * file names start with SALE_ or RET_ and whose last-modified date is a d/M/yyyy string. The
 * activity is expected to split them into sale and return tab lists, filtered by its from and to
 * dates. The first test also writes the bill text into the app's private textDir, so the preview
 * dialog can show it and the print action can send it to the saved Bluetooth printer. The second
 * test only checks which titles each tab lists for a chosen range.
 */
package com.ui.inventory.print;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.PrintConfigTO;
import com.solnonia.model.PrintFileTO;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrintBillsActivityTest extends AppTestCase {

    /**
     * A MAC address that is both stored as the saved printer and used to look up the remote device
     * whose socket output is read back.
     */
    private static final String PRINTER = "00:11:22:AA:BB:CC";

    @Test
    public void listsTodaysSaleBillAndPrintsItToTheSavedPrinter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar calendar = Calendar.getInstance();
        // Today in the format the screen uses: day and month without leading zeros, with the month
        // taken from the zero-based Calendar.MONTH plus one.
        String today = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        String bill = "BILL NO 1\nSoap 2 x 12.0\nTOTAL 24.0\n";
        String fileName = "SALE_Ravi Stores_20240201100000.txt";
        // The file goes in the private textDir under the same name as the PrintFileTO row, and the
        // preview is later expected to show exactly this content.
        try (FileOutputStream stream = new FileOutputStream(new File(context.getDir("textDir", Context.MODE_PRIVATE), fileName))) {
            stream.write(bill.getBytes());
        }
        PrintFileTO printFile = new PrintFileTO();
        printFile.setFileName(fileName);
        printFile.setLastModifiedDate(today);
        assertTrue(BOFactory.getInstance(Const.BO.PRINTFILE).insert(printFile));
        PrintConfigTO printer = new PrintConfigTO();
        printer.setPrinterName("Receipt printer");
        printer.setMacId(PRINTER);
        assertTrue(BOFactory.getInstance(Const.BO.PRINT).insert(printer));

        PrintBillsActivity activity = Robolectric.setupActivity(PrintBillsActivity.class);
        // Drains queued main-thread work so the tab fragments and their lists are built before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, ((TextView) activity.findViewById(R.id.from_date)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Sale bills", tabs.getTabAt(0).getText());
        // Only a SALE_ bill is stored, so the sale tab lists one row and the return tab none.
        RecyclerView sale = tabList(activity, true);
        RecyclerView returns = tabList(activity, false);
        assertEquals(1, sale.getAdapter().getItemCount());
        assertEquals(0, returns.getAdapter().getItemCount());

        sale.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is a DialogFragment added under the tag dialog. Its title is the file name
        // and its body is the file's text.
        Dialog preview = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals(fileName, ((TextView) preview.findViewById(R.id.title)).getText().toString());
        assertEquals(bill, ((TextView) preview.findViewById(R.id.content)).getText().toString());
        preview.findViewById(R.id.button_action).performClick();

        // Asks Robolectric's shadow Bluetooth stack for a socket to the same printer address and
        // reads what the print action wrote to its output. available() must cover the whole write,
        // and the bytes must equal the bill text exactly.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        assertEquals(bytes.length, printed.read(bytes));
        assertEquals(bill, new String(bytes));
    }

    @Test
    public void rangeAcrossDaysAndMonthsListsExactlyTheBillsInside() {
        // The range picked below runs from day 1 of month 11 to day 15 of month 12 of one year.
        // SALE_1, SALE_2, SALE_3 and RET_1 fall inside it. SALE_4 (day 20), RET_2 (day 16) and
        // SALE_5 (the next year) fall outside. Text order would put 9/12 after 15/12, so SALE_3
        // tells a date comparison from a text comparison.
        String[][] bills = {{"SALE_1", "2/11/2026"}, {"SALE_2", "1/12/2026"}, {"SALE_3", "9/12/2026"},
                {"SALE_4", "20/12/2026"}, {"SALE_5", "5/1/2027"}, {"RET_1", "3/12/2026"}, {"RET_2", "16/12/2026"}};
        for (String[] bill : bills) {
            PrintFileTO printFile = new PrintFileTO();
            printFile.setFileName(bill[0]);
            printFile.setLastModifiedDate(bill[1]);
            assertTrue(BOFactory.getInstance(Const.BO.PRINTFILE).insert(printFile));
        }
        PrintBillsActivity activity = Robolectric.setupActivity(PrintBillsActivity.class);
        // The month arguments are zero-based as in DatePickerDialog, so 10 and 11 mean the 11th
        // and 12th months.
        pickDate(activity, R.id.from_date, 2026, 10, 1);
        pickDate(activity, R.id.to_date, 2026, 11, 15);

        assertEquals("[SALE_1, SALE_2, SALE_3]", titles(tabList(activity, true)));
        assertEquals("[RET_1]", titles(tabList(activity, false)));
    }

    /**
     * Opens the field's date picker and calls its OnDateSetListener directly with a null picker
     * view. It then drains the main looper so the list reload that follows a date change has run.
     */
    private static void pickDate(PrintBillsActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback()
                .onDateSet(null, year, month, day);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bill list of the sale tab (the one shown) or of the return tab. */
    private static RecyclerView tabList(PrintBillsActivity activity, boolean saleTab) {
        // Takes the fragment whose user-visible hint matches the wanted flag; returns null if none
        // matches.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() == saleTab) return tab.getView().findViewById(R.id.recycle_view_notes_list);
        }
        return null;
    }

    /**
     * Collects each row's title text and sorts it, so the assertion does not depend on the order
     * the adapter lists bills. The result prints as a bracketed, comma-separated list.
     */
    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        Collections.sort(titles);
        return titles.toString();
    }
}
