/*
 * Reports changes between Wi-Fi and other networks to registered callbacks through one
 * process-wide instance. On first use the instance stores the current network type. It also
 * registers a connectivity receiver on the application context, and that receiver stays for the
 * process. Each broadcast compares the new type with the stored one, so callbacks run only on a
 * real switch.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/** Tells its callbacks when the connection switches between Wi-Fi and another network. */
public class NetworkStateHelper {
    /**
     * Made by the first getInstance call; later calls return it and ignore their context.
     */
    private static NetworkStateHelper instance;
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Last known type: true for Wi-Fi.
     */
    private Boolean wifi;

    public abstract static class Callback {
        public abstract void onNetworkTypeChanged(boolean isWifi);
    }

    private NetworkStateHelper(final Context context) {
        wifi = NetworkUtils.isWifi(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Reads the captured application context, not the receiver's argument.
                boolean now = NetworkUtils.isWifi(context);
                // E.g. stored true, broadcast finds true: nothing is called. A broadcast on
                // reconnecting to the same Wi-Fi is dropped the same way.
                if (wifi != null && wifi == now) {
                    return;
                }
                wifi = now;
                // A copy is iterated, so a callback may add callbacks during the loop.
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onNetworkTypeChanged(now);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkStateHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context ties the receiver to the process, not to the caller.
            instance = new NetworkStateHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        // A callback equal to one already held is not added twice, so it hears each switch once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
