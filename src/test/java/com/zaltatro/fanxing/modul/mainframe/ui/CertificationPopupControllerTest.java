/*
 * Checks the real-name certification popup on the home screen. A signed-in user is set, a
 * CertificationEvent is posted to the activity, and the test waits for the popup the server
 * describes. Its positive button must then start an activity for the certification link.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.CertificationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CertificationPopupControllerTest extends WithStubServer {

    /**
     * Matches by title because other dialogs may be showing too. Returns null until a showing
     * AlertDialog carries that title.
     */
    private static AlertDialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && "实名认证".equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aPopupFlagOfOneShowsTheServersDialogWhoseButtonOpensItsLink() throws Exception {
        // A user id is set before the activity is built, so the event is handled for a signed-in
        // user.
        UserEntity user = new UserEntity();
        user.setUserId(1);
        CommonDeviceInfo.setUserInfo(user);
        ActivityController<MainFrameActivity> home = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // The event goes straight to the activity's handler; no bus is involved.
        home.get().onEventMainThread(new CertificationEvent());
        runUntil(() -> popup() != null);
        AlertDialog dialog = popup();
        assertEquals("完成实名认证后可使用更多功能", String.valueOf(Shadows.shadowOf(dialog).getMessage()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened;
        // Other started activities may be queued before the link. The loop drops them until the
        // data string matches, or until the queue runs dry and returns null, which the assertion
        // then rejects.
        do {
            opened = Shadows.shadowOf(home.get()).getNextStartedActivity();
        } while (opened != null && !"fanxing://certification".equals(opened.getDataString()));
        assertTrue(opened != null);
        home.destroy();
    }
}
