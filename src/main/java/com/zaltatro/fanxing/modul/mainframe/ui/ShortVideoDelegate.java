/*
 * Drives its tab's tip from follow count events through the base tip delegate; hide always turns
 * the tip off.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;

/** The follow tab's tip: shown while followed stars have new content. */
public class ShortVideoDelegate extends TabTipDelegate {
    public static final String TAG = "ShortVideoDelegate";

    public ShortVideoDelegate(Activity activity, Handler handler, View rootLayout) {
    }

    public void onSplashFinished() {
    }

    public void onResume() {
        // The base onHostResume does nothing, so this call has no effect unless a subclass
        // overrides it.
        onHostResume();
    }

    public void show(FollowCountEvent event) {
        // A count of zero or below hides the tip: 0 hides it, 3 shows it.
        setTipVisible(event.getFollowCount() > 0);
    }

    public void hide() {
        setTipVisible(false);
    }
}
