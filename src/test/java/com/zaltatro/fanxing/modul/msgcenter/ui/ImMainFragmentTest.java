/*
 * Tests the home screen's message tab and provides helpers other tests reuse. find searches a
 * fragment tree, openImTab signs in a user and opens the home screen on the mobile tab, and users
 * builds a square list reply. The test stores one unread chat message and checks the tab's red
 * count. It then picks an entry in the filter popup and checks that the square reloads with the
 * stub's second reply. logOut clears the login, the floating window and AbilityHelper's
 * lastClickTime after each test.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;
import com.zaltatro.fanxing.modul.msgcenter.adapter.ImSquareAdapter;
import com.zaltatro.fanxing.modul.msgcenter.manager.MsgCenterManager;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImMainFragmentTest extends WithStubServer {
    /**
     * Square list path the stub server answers through Replies.
     */
    static final String SQUARE = "/fxservice/fx_friend_service/im/mobile/square/list";

    /** The first fragment of the type anywhere under the given ones. */
    public static <T> T find(List<Fragment> fragments, Class<T> type) {
        // Depth first in list order: each fragment is matched itself and, only if added, its child
        // fragments are searched; the first match wins, and the result is null when none matches.
        for (Fragment fragment : fragments) {
            T found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static MainFrameActivity openImTab(long kugouId) {
        // Clears MsgDbHelper's instance and resets MsgCenterManager so the new user starts without
        // messages or square state from an earlier test.
        ReflectionHelpers.setStaticField(MsgDbHelper.class, "instance", null);
        MsgCenterManager.getInstance().reset();
        UserEntity user = new UserEntity();
        user.setKugouId(kugouId);
        // userId is set equal to kugouId, so openImTab(1001) signs in user 1001 with kugou id
        // 1001.
        user.setUserId(kugouId);
        CommonDeviceInfo.setUserInfo(user);
        // The main_tabhost_index extra opens the home screen on the MOBILE tab.
        return Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("main_tabhost_index", MainTab.MOBILE.getTabId())).setup().get();
    }

    public static String users(String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Entry i gets kugouId 3000 + i, roomId 700 + i and buttonType 1, and only the first
            // is live: users("a", "b") yields kugou ids 3000 and 3001 with rooms 700 and 701, and
            // hasNextPage is always 0.
            list.append(i == 0 ? "" : ",").append("{\"kugouId\":").append(3000 + i).append(",\"nickName\":\"").append(names[i])
                    .append("\",\"buttonType\":1,\"liveStatus\":").append(i == 0 ? 1 : 0).append(",\"roomId\":").append(700 + i).append("}");
        }
        return "{\"hasNextPage\":0,\"list\":[" + list + "]}";
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        // A signed-in home screen leaves the floating watch window marked showing.
        FloatingWindowManager.getInstance().release();
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
    }

    @Test
    public void theTabCountsUnreadChatsAndTheSexFilterReloadsTheSquare() throws Exception {
        MsgEntity unread = new MsgEntity();
        // The tag pairs the signed-in user 1001 with sender 2002.
        unread.tag = MsgTypeHelper.buildTag(1001, 2002);
        unread.uid = 2002;
        unread.msgid = 1;
        unread.message = "{\"content\":\"hi\",\"fxMsgType\":0,\"chatType\":0}";
        // The square gets two replies: two users for the first load and one for the reload after
        // the filter.
        try (Replies square = new Replies(SQUARE, users("甲", "乙"), users("丙"))) {
            MainFrameActivity main = openImTab(1001);
            // The message is stored for user 1001 after the home screen is already open.
            ChatMessageManager.getInstance().storeMessages(Arrays.asList(unread), 1001);
            ImSquareFragment page = find(main.getSupportFragmentManager().getFragments(), ImSquareFragment.class);
            RecyclerView list = page.getView().findViewById(R.id.fa_recyclerview);
            runUntil(() -> list.getAdapter().getItemCount() == 2);
            ImMainFragment tab = find(main.getSupportFragmentManager().getFragments(), ImMainFragment.class);
            // Focusing the tab makes it show the unread count: 1 for the one stored message.
            tab.onTabFocusChange(true);
            assertEquals("1", ((TextView) tab.getView().findViewById(R.id.fx_msg_tab_red_count)).getText().toString());

            ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
            tab.getView().findViewById(R.id.fa_msg_center_right_tv).performClick();
            PopupWindow filter = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
            ((ViewGroup) filter.getContentView()).getChildAt(2).performClick();
            runUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(2, MsgCenterManager.getInstance().getSquareType());
            assertEquals("丙", ((ImSquareAdapter) list.getAdapter()).getItem(0).nickName);
        }
    }
}
