/*
 * Drives the message-center chat page inside the main frame's IM tab under Robolectric, with the
 * app talking to the test server. chatPage marks GPS as enabled and opens the IM tab for user 1001
 * through ImMainFragmentTest. It then moves the tab's view pager to index 1 and returns the
 * MsgCenterFragment once the fragment manager lists it. One test reads list rows through rowText
 * and taps a greet button. The other hands a built Message straight to onMessage and checks the
 * pay dialog. Login and floating-window state are static, so logOut resets both after each test.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgUiInfo;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterFragmentTest extends WithStubServer {

    /**
     * Runs after every test, pass or fail, so the next test starts signed out with no floating
     * window left marked as showing.
     */
    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        // A signed-in home screen leaves the floating watch window marked showing.
        FloatingWindowManager.getInstance().release();
    }

    private static MsgCenterFragment chatPage() throws InterruptedException {
        // GPS is switched on in the shadow location manager before the tab opens, so the page sees
        // a location provider from its first check.
        Shadows.shadowOf((LocationManager) AppConfig.getContext().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        ImMainFragment tab = ImMainFragmentTest.find(main.getSupportFragmentManager().getFragments(), ImMainFragment.class);
        ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.fa_viewpager)).setCurrentItem(1);
        // The fragment may not be attached when setCurrentItem returns, so this waits until the
        // manager lists one and then looks it up again to return it.
        runUntil(() -> ImMainFragmentTest.find(main.getSupportFragmentManager().getFragments(), MsgCenterFragment.class) != null);
        return ImMainFragmentTest.find(main.getSupportFragmentManager().getFragments(), MsgCenterFragment.class);
    }

    private static String rowText(RecyclerView list, int row) {
        // Each call measures and lays out the list at 1080x1920, so view holders are bound for the
        // rows that fit. findViewHolderForAdapterPosition gives null for a row that is not bound,
        // and the next line would then throw.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(row).itemView;
        Button action = (Button) item.getChildAt(1);
        // Returns child 0's text, plus "/" and the button's label when the button is visible. For
        // example, title "A" with a visible button "B" gives "A/B", and with a hidden button gives
        // "A".
        return ((TextView) item.getChildAt(0)).getText() + (action.getVisibility() == View.VISIBLE ? "/" + action.getText() : "");
    }

    @Test
    public void theChatPageListsRecommendedStrangersAndGreetsOne() throws Exception {
        MsgCenterFragment page = chatPage();
        RecyclerView list = page.getView().findViewById(R.id.fa_recyclerview);
        // Waits until the adapter exists and holds at least two rows before any row is read.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int row = 0;
        // Walks down the rows until one starts with the expected nickname. There is no upper
        // bound, so if no row matches, rowText eventually meets an unbound row and throws.
        while (!rowText(list, row).startsWith("木木")) {
            row++;
        }
        // The title may hold a second line. The pattern drops everything from the newline up to
        // the button's slash on that line, so "X\nY/Z" becomes "X/Z" before the compare.
        assertEquals("木木/打招呼", rowText(list, row).replaceAll("\\n.*/", "/"));
        ((ViewGroup) list.findViewHolderForAdapterPosition(row).itemView).getChildAt(1).performClick();
        // Copied into an effectively final local so the lambda below can read it.
        int greeted = row;
        runUntil(() -> !rowText(list, greeted).contains("打招呼"));
        // After the greeting, the latest message id stored under the tag built from 1001 and 4002
        // for user 1001 must be the id the server answered with.
        assertEquals(9000100, ChatMessageManager.getInstance().getLatestMsgId(MsgTypeHelper.buildTag(1001, 4002), 1001));
    }

    private static Message greet(int price) {
        // Builds a Message with what 774612 whose MsgUiInfo carries the price as the subTitle
        // string and "0" as the title. It has no target handler, so it only reaches the page
        // through the direct onMessage call.
        MsgUiInfo info = new MsgUiInfo();
        info.subTitle = String.valueOf(price);
        info.title = "0";
        return Message.obtain(null, 774612, info);
    }

    @Test
    public void aPaidGreetingAsksFirstAndShortCoinsLeadToRechargeNotARoom() throws Exception {
        MsgCenterFragment page = chatPage();
        // Turns on the remind-dialog preference so the paid greeting opens the pay dialog that is
        // checked below.
        PreferenceUtils.putBoolean(AppConfig.getContext(), "key_show_remind_dialog", true);
        // On wifi (a mobile network sends at once).
        Shadows.shadowOf((ConnectivityManager) AppConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.onMessage(greet(30));
        // This is the dialog that onMessage opened synchronously, so no looper idling is needed
        // before reading it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button confirm = dialog.findViewById(R.id.pay_confirm_button);
        // The label asks the user to recharge, which shows that the signed-in account cannot cover
        // the price of 30.
        assertEquals("星币不足，去充值", confirm.getText().toString());
        confirm.performClick();
        // Tapping the recharge button must close the dialog.
        assertTrue(!dialog.isShowing());
        // The recharge path opens no live room.
        for (android.content.Intent next; (next = Shadows.shadowOf(page.getActivity()).getNextStartedActivity()) != null; ) {
            assertTrue(String.valueOf(next), next.getComponent() == null || !next.getComponent().getClassName().contains("LiveRoom"));
        }
    }
}
