/*
 * Checks, under Robolectric, which clipboard texts the start-up clipboard check accepts as a
 * diversion link. An accepted link clears the clipboard, sets the stored first-start flag to false
 * and puts the diversion manager into its diverting state. A rejected text stays on the clipboard
 * and leaves the flag true. checkWith puts a text on the system clipboard, runs the check, lets
 * the main looper run and reads the clipboard back. The rejected texts must come first: once a
 * link has been accepted, later checks leave the clipboard alone.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DiversionClipHelperTest {

    /** Copies the text, runs the start check and gives back what the clipboard holds after it. */
    private static String checkWith(String copied) {
        Context context = AppConfig.getContext();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", copied));
        DiversionClipHelper.checkClipboardOnStart();
        // The check may post its work to the main looper, so idling it for 500 ms lets that work
        // finish before the clipboard is read back.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return ClipboardUtils.getText(context);
    }

    private static Object firstStart() {
        // TRUE is the default for an unset key, so a preference the check never wrote reads as a
        // first start.
        return PreferenceUtils.get(AppConfig.getContext(), "KEY_DIVERSION_IS_FIRST_START", Boolean.TRUE);
    }

    @Test
    public void onlyACompleteDiversionLinkIsTaken() {
        // Each text lacks one thing the accepted link has: the "?" before the query, the from
        // pair, the diversion action, a non-empty data value, or the "=" after action.
        String[] rejected = {
                "action=diversion&data=7&from=ad", "x?action=diversion&data=7", "x?action=share&data=7&from=ad",
                "x?action=diversion&data=&from=ad", "x?action&data=7&from=ad"};
        for (String copied : rejected) {
            assertEquals(copied, checkWith(copied));
            // A rejected text must not use up the first start, or the accepted link below would be
            // ignored.
            assertEquals(Boolean.TRUE, firstStart());
        }

        // The action is matched case-blind, the pairs in any order.
        assertEquals("", checkWith("https://h5.example/d?from=ad&action=DIVERSION&data=7"));
        assertEquals(Boolean.FALSE, firstStart());
        assertTrue(KgDiversionManager.getInstance().isDiverting());

        // Once a link has been taken the check no longer reads the clipboard.
        String later = "x?action=diversion&data=8&from=ad";
        assertEquals(later, checkWith(later));
    }
}
