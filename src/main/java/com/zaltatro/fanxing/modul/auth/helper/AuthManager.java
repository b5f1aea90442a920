/*
 * Process-wide singleton that records whether check has run at least once; isChecked reports that
 * flag, which nothing here resets.
 */
package com.zaltatro.fanxing.modul.auth.helper;

import android.app.Activity;
import android.util.Log;

public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private boolean checked;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity) {
        checked = true;
        Log.i("AuthManager", "auth check " + activity);
    }

    public boolean isChecked() {
        return checked;
    }
}
