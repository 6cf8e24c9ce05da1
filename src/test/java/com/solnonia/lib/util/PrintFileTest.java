/*
 * Runs PrintBillsActivity.print against Robolectric's Bluetooth shadows to check how the print
 * screen chooses and remembers a printer. Two paired devices are registered, the picker dialog is
 * answered, and the test checks the saved PrintConfig row and the bytes written to the chosen
 * device's socket. Later prints reuse the saved printer, and a print to a closed socket must show
 * the print-failed toast.
 */
package com.solnonia.lib.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.solnonia.AppTestCase;
import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintConfigTO;
import com.ui.inventory.R;
import com.ui.inventory.print.PrintBillsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PrintFileTest extends AppTestCase {

    /**
     * With no printer saved, the paired device picked from the list is saved and printed to; a
     * later bill goes straight to the saved printer, and a failed connection is told to the user.
     */
    @Test
    public void savesThePickedPrinterAndPrintsToIt() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice counter = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice office = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(counter).setName("Counter printer");
        shadowOf(office).setName("Office printer");
        // A LinkedHashSet keeps the pairing order, so the picker lists Counter first and Office
        // second.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(counter, office)));
        // The socket is created before printing, so the test holds the one the print will write
        // to.
        BluetoothSocket socket = newSocket(office);
        PrintBillsActivity activity = Robolectric.setupActivity(PrintBillsActivity.class);

        activity.print(activity, "BILL 1\n");
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"Counter printer", "Office printer"}, picker.getItems());
        // Index 1 is the office printer; choosing it saves its name and MAC address as the only
        // print config row.
        picker.clickOnItem(1);
        List<ObjectTO> saved = BOFactory.getInstance(Const.BO.PRINT).select(null, null);
        assertEquals(1, saved.size());
        assertEquals("Office printer", ((PrintConfigTO) saved.get(0)).getPrinterName());
        assertEquals("66:77:88:99:AA:BB", ((PrintConfigTO) saved.get(0)).getMacId());

        assertEquals("BILL 1\n", printed(socket));

        socket = newSocket(office);
        activity.print(activity, "BILL 2\n");
        // Only the first picker dialog has ever been shown, so the second bill went to the saved
        // printer without asking.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("BILL 2\n", printed(socket));

        newSocket(office).close(); // the shadow fails to connect a closed socket: the printer is out of reach
        activity.print(activity, "BILL 3\n");
        // The failure toast appears only after the main looper has run its pending tasks.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.print_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The shadow hands out one socket until reset; a real device gives a new one per connection. */
    private static BluetoothSocket newSocket(BluetoothDevice device) throws IOException {
        ShadowBluetoothDevice.reset();
        return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    private static String printed(BluetoothSocket socket) throws IOException {
        // The bytes the activity wrote to the socket's output stream, read back as text in the
        // default charset.
        InputStream paper = shadowOf(socket).getOutputStreamSink();
        byte[] text = new byte[paper.available()];
        paper.read(text);
        return new String(text);
    }
}
