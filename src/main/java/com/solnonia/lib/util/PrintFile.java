package com.solnonia.lib.util;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solnonia.enums.Const;
import com.solnonia.factory.BOFactory;
import com.solnonia.model.ObjectTO;
import com.solnonia.model.PrintConfigTO;
import com.ui.inventory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of the screens that print a bill to the Bluetooth printer saved in printConfigTbl. A
 * failure is shown to the user as a toast, never thrown.
 */
public abstract class PrintFile extends AppCompatActivity {

	/* The Serial Port Profile, spoken by Bluetooth receipt printers */
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/* Prints the text to the saved printer; with none saved, the paired device picked is saved and printed to */
	public void print(final Context context, final String text) {
		try {
			// Only the first saved row is used; any later rows in printConfigTbl are ignored.
			List<ObjectTO> printers = BOFactory.getInstance(Const.BO.PRINT).select(null, null);
			if (!printers.isEmpty()) {
				send(context, ((PrintConfigTO) printers.get(0)).getMacId(), text);
				return;
			}
			// getDefaultAdapter is null on a device without Bluetooth; the exception that follows
			// ends in the print_failed toast.
			final List<BluetoothDevice> devices = new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
			if (devices.isEmpty()) {
				Toast.makeText(context, R.string.printer_not_paired, Toast.LENGTH_LONG).show();
				return;
			}
			// names and devices share indexes, so the position of the clicked item picks its
			// device.
			String[] names = new String[devices.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = devices.get(i).getName();
			}
			new AlertDialog.Builder(context).setTitle(R.string.printer_select).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PrintConfigTO printConfigTO = new PrintConfigTO();
					printConfigTO.setPrinterName(devices.get(which).getName());
					printConfigTO.setMacId(devices.get(which).getAddress());
					printConfigTO.setUpdatedTime(InvUtilDate.getCurrentDateAndTime());
					// Saved before sending, so the choice is kept even when this first print
					// fails.
					BOFactory.getInstance(Const.BO.PRINT).insert(printConfigTO);
					send(context, printConfigTO.getMacId(), text);
				}
			}).show();
		} catch (Exception e) {
			// This covers only the work up to showing the dialog; the click handler runs later,
			// outside this try.
			Toast.makeText(context, R.string.print_failed, Toast.LENGTH_LONG).show();
		}
	}

	/* Writes the text to the RFCOMM serial socket of the device with this address */
	private void send(Context context, String macId, String text) {
		// try-with-resources closes the socket once the write returns or fails.
		try (BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macId)
				.createRfcommSocketToServiceRecord(SERIAL_PORT)) {
			// connect() blocks until the link is up or fails.
			socket.connect();
			// getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII
			// characters are sent as multi-byte sequences.
			socket.getOutputStream().write(text.getBytes());
		} catch (Exception e) {
			Toast.makeText(context, R.string.print_failed, Toast.LENGTH_LONG).show();
		}
	}
}
