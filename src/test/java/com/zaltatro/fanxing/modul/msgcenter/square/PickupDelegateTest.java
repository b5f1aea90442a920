/*
 * Checks the pickup button on square rows of the message tab, signed in as kugou id 1001 through
 * ImMainFragmentTest.openImTab, with the square list the stub server returns. squareList waits for
 * two rows and lays them out, tapPickup clicks a row's fifth child, and chatStarted scans the home
 * screen's started activities for the chat container. One test taps pickup and expects a chat with
 * kugou id 3000 and a changed row button. The other calls PickupDelegate directly for chat state,
 * then gives the pickup and chat-state requests null replies.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.adapter.ImSquareAdapter;
import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragmentTest;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment;
import com.zaltatro.shortvideo.common.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PickupDelegateTest extends WithStubServer {

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        // A signed-in home screen leaves the floating watch window marked showing.
        FloatingWindowManager.getInstance().release();
        // Resets ClickUtil's lastClickTime as tapPickup does, so this test's taps do not affect
        // the next test's first tap.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
    }

    private static RecyclerView squareList(MainFrameActivity main) throws InterruptedException {
        // find also searches child fragments, so the square page is found wherever it is nested.
        ImSquareFragment page = ImMainFragmentTest.find(main.getSupportFragmentManager().getFragments(), ImSquareFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.fa_recyclerview);
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        // Laying out at 1080 by 1920 creates the row views, without which
        // findViewHolderForAdapterPosition returns no holder.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tapPickup(RecyclerView list, int row) {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
        ((ViewGroup) list.findViewHolderForAdapterPosition(row).itemView).getChildAt(4).performClick();
    }

    /** The next chat screen the home screen started, skipping other screens (the location permission). */
    private static Intent chatStarted(ShadowActivity home) throws InterruptedException {
        // A one-element array lets the lambda store the match, because a lambda can only capture
        // effectively final locals.
        Intent[] chat = new Intent[1];
        runUntil(() -> {
            // Each pass drains started intents until it meets the chat container or the queue is
            // empty, skipping intents without a component; runUntil repeats the pass.
            for (Intent next; chat[0] == null && (next = home.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && FxChatContainerActivity.class.getName().equals(next.getComponent().getClassName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        return chat[0];
    }

    @Test
    public void aSquarePickupOpensTheChatAndTheRowTurnsToChat() throws Exception {
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        RecyclerView list = squareList(main);
        ImSquareAdapter adapter = (ImSquareAdapter) list.getAdapter();
        tapPickup(list, 0);
        Intent chat = chatStarted(Shadows.shadowOf(main));
        // The chat opens for the first row's user, kugou id 3000.
        assertEquals(3000, chat.getLongExtra("extra_target_kugou_id", 0));
        TextView button = (TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(4);
        // The button text changes some time after the chat opens, so the test waits for it; the
        // row's buttonType then reads 2.
        runUntil(() -> "私信".contentEquals(button.getText()));
        assertEquals(2, adapter.getItem(0).buttonType);
    }

    @Test
    public void aRefusedPickupToastsAndTheChatStateComesBackOrNull() throws Exception {
        MainFrameActivity main = ImMainFragmentTest.openImTab(1001);
        RecyclerView list = squareList(main);
        // Used directly, the delegate reports each chat-state query to the callback it is given.
        PickupDelegate pickup = new PickupDelegate(main, 4);
        List<CheckChatStateEntity> states = new ArrayList<>();
        pickup.queryChatState(3000, states::add);
        runUntil(() -> states.size() == 1);
        assertTrue(states.get(0).isPickUpUseful());
        // While this block is open the pickup request gets a null reply, and the tap ends in a
        // toast.
        try (Replies refused = new Replies("/fxservice/fx_friend_service/im/mobile/v2/pickUp", (String) null)) {
            tapPickup(list, 0);
            runUntil(() -> ShadowToast.getLatestToast() != null);
        }
        try (Replies down = new Replies("/fxservice/fx_friend_service/im/mobile/checkChatState", (String) null)) {
            pickup.queryChatState(3001, states::add);
            runUntil(() -> states.size() == 2);
        }
        // A null chat-state reply still reaches the callback, as null, which is why states reaches
        // two entries.
        assertNull(states.get(1));
        // The refused pickup started no chat, so chatStarted returns null once runUntil stops
        // waiting.
        assertNull(chatStarted(Shadows.shadowOf(main)));
    }
}
