/*
 * Drives MyReceiver directly with two connectivity-change intents. Before the first call the
 * shadow ConnectivityManager reports a disconnected Wi-Fi network, and before the second a
 * connected one. The test then reads back the broadcasts recorded on the application: one per
 * call, each carrying a boolean status and the matching connected or not-connected message.
 */
package com.solnonia.lib.util.connect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnonia.AppTestCase;
import com.ui.inventory.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppTestCase {

    /** The receiver passes the shadow network's state on as the "GET_SIGNAL_STRENGTH" broadcast. */
    @Test
    public void sendsTheNetworkStateAsSignalBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set before each onReceive, since the expected status of each
        // broadcast follows the state in place when that call runs.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        new MyReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new MyReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The shadow application records every broadcast sent through it, so a count of exactly 2
        // also rules out any extra broadcast from the two calls.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("GET_SIGNAL_STRENGTH", sent.get(0).getAction());
        // Each default value is the opposite of the expected one, so a missing extra fails the
        // assertion instead of passing.
        assertEquals(false, sent.get(0).getBooleanExtra("status", true));
        assertEquals(context.getString(R.string.network_not_connected), sent.get(0).getStringExtra("message"));
        assertEquals(true, sent.get(1).getBooleanExtra("status", false));
        assertEquals(context.getString(R.string.network_connected), sent.get(1).getStringExtra("message"));
    }
}
