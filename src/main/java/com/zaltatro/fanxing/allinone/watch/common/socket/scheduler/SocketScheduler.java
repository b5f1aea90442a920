/*
 * Supplies socket addresses from a system property, ignoring the context and firstConnect
 * arguments. requestAddresses parses the comma list synchronously and calls back on the caller's
 * thread, with the entries it could read or with onFailure when there are none. One shared
 * instance is reached through getInstance, and shouldRefresh always answers false.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.scheduler;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.socket.SocketAddressConfig;

import java.util.ArrayList;
import java.util.List;

public class SocketScheduler {
    /** Setting with the permanent socket addresses, "host:port[,host:port…]". */
    public static final String PROPERTY_ADDRESSES = "fx.socket";
    private static final SocketScheduler INSTANCE = new SocketScheduler();

    public interface Callback {
        void onSuccess(List<SocketAddressConfig> list);

        void onFailure();
    }

    public static SocketScheduler getInstance() {
        return INSTANCE;
    }

    public void requestAddresses(Context context, boolean firstConnect, Callback callback) {
        List<SocketAddressConfig> list = new ArrayList<>();
        String value = System.getProperty(PROPERTY_ADDRESSES);
        if (!TextUtils.isEmpty(value)) {
            // Each entry splits at its last colon and both parts are trimmed. "h1:80, h2:81" gives
            // two configs, while "h1:x" and ":80" are skipped.
            for (String item : value.split(",")) {
                int colon = item.lastIndexOf(':');
                if (colon > 0) {
                    try {
                        list.add(new SocketAddressConfig(item.substring(0, colon).trim(),
                                Integer.parseInt(item.substring(colon + 1).trim()), true));
                    } catch (NumberFormatException e) {
                        // skip the malformed entry
                    }
                }
            }
        }
        // Also reached when the property is unset or every entry was skipped.
        if (list.isEmpty()) {
            callback.onFailure();
        } else {
            callback.onSuccess(list);
        }
    }

    public boolean shouldRefresh(Context context) {
        return false;
    }
}
