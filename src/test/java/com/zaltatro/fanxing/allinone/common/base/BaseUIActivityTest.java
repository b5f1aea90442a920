/*
 * Checks that three screens lay out their content below the window's action bar and show the title
 * text each was given. Each activity is built and set up through Robolectric, with the app pointed
 * at the test server by WithStubServer. A depth-first search finds the first shown TextView with
 * exactly the given text, and screen tops are compared with the bar's height.
 */
package com.zaltatro.fanxing.allinone.common.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.RecentVisitorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseUIActivityTest extends WithStubServer {

    /**
     * The y of the view's top-left corner in screen coordinates.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Depth-first, children in index order; a match must be a TextView with exactly that text that
     * isShown, which needs it and every ancestor visible. Gives null if none matches.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen's first view and the text it names start below whatever bar the window shows. */
    private static void assertBelowTheBar(Activity screen, String text) {
        // Zero when no action bar is showing, so the check then only asks for tops that aren't
        // negative; the bar is taken to start at zero, so its height is its bottom.
        int barBottom = screen.getActionBar() != null && screen.getActionBar().isShowing() ? screen.getActionBar().getHeight() : 0;
        View content = screen.findViewById(android.R.id.content);
        // The first child of the content frame is the layout the activity set.
        assertTrue(top(((ViewGroup) content).getChildAt(0)) >= barBottom);
        TextView title = shown(content, text);
        assertTrue(text, title != null && top(title) >= barBottom);
    }

    @Test
    public void screensStartBelowTheWindowsBarAndShowTheTitlesTheySet() {
        // MobileCodeActivity gets a phone extra; FxChatContainerActivity gets the fragment class
        // to host and the title, which is the text then looked for.
        Intent code = new Intent(RuntimeEnvironment.getApplication(), MobileCodeActivity.class).putExtra("phone", "13800001111");
        assertBelowTheBar(Robolectric.buildActivity(MobileCodeActivity.class, code).setup().get(), "输入验证码");
        assertBelowTheBar(Robolectric.buildActivity(RecentVisitorListActivity.class).setup().get(), "最近访客");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), FxChatContainerActivity.class)
                .putExtra("extra_fragment", ImSquareFragment.class.getName())
                .putExtra("extra_title", "广场");
        assertBelowTheBar(Robolectric.buildActivity(FxChatContainerActivity.class, chat).setup().get(), "广场");
    }
}
