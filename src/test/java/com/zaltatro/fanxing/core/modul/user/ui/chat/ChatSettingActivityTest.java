/*
 * Robolectric tests for the chat settings page and the dating gender prompt. ChatSettingActivity
 * is opened from the intent the router produces for route 467635490. The tests check the switches
 * and price label that come from getSetting, the price wheel dialog posting chat_price, and the
 * fallbacks for odd or failed settings. DatingGenderSelectFragment is added to a bare
 * FragmentActivity for a logged-in user without a gender. The gender tests check submit, retry
 * after failure, and taking the server's gender on a conflict, with ShadowChoreographer paused for
 * their whole run. @After clears the login.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest extends WithStubServer {
    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Starts the route from a plain Activity and builds the page from the captured intent, so the
     * page receives whatever extras the router puts in.
     */
    private static ChatSettingActivity openSettings() {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        FARouterManager.getInstance().startActivity(messages, 467635490);
        Intent open = Shadows.shadowOf(messages).getNextStartedActivity();
        return Robolectric.buildActivity(ChatSettingActivity.class, open).setup().get();
    }

    private static String price(Activity page) {
        return ((TextView) page.findViewById(R.id.fa_chat_price_tv)).getText().toString();
    }

    @Test
    public void theSettingsShowTheServersValuesAndAPriceFromTheWheelIsSent() throws Exception {
        ChatSettingActivity page = openSettings();
        // Read once by reflection; the waits below re-read this same list, so they rely on the
        // page filling this instance in place rather than assigning a new list to the field.
        List<Integer> options = ReflectionHelpers.getField(page, "priceOptions");
        // The default getSetting reply gives 8 price options and a price label of 5.
        runUntil(() -> options.size() == 8 && "5星币/条".equals(price(page)));
        assertTrue(((CompoundButton) page.findViewById(R.id.fa_accept_chat_up)).isChecked());
        assertFalse(((CompoundButton) page.findViewById(R.id.fa_auto_chat_up)).isChecked());

        page.findViewById(R.id.fa_chat_price_tv).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        ViewGroup wheel = prices.findViewById(R.id.fa_price_wheel);
        // The wheel starts on the third price (2, 3, 4 ...); the row two below it is picked.
        assertEquals("4", ((TextView) wheel.getChildAt(2)).getText().toString());
        // Child 4 is two rows below the child showing 4, so the picked price is 6.
        wheel.getChildAt(4).performClick();
        try (Replies server = new Replies("/fxservice/fx_friend_service/usersetting/chat_price", "true")) {
            prices.findViewById(R.id.fa_price_confirm).performClick();
            // The label changes to 6 on confirm itself, before the server's success toast, which
            // the test waits for only afterwards.
            assertEquals("6星币/条", price(page));
            runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.lastRequest().contains("\"price\":6"));
        }
    }

    @Test
    public void missingRangeNegativePriceAndFailuresFallBack() throws Exception {
        // getSetting gets two replies, one per opening: the first carries a price of -3, the
        // second an error status.
        try (Replies server = new Replies("/fxservice/fx_friend_service/usersetting/getSetting", "{\"pickup\":0,\"match\":1,\"price\":-3}",
                "{\"status\":0,\"errorcode\":5,\"msg\":\"\",\"data\":{}}")) {
            ChatSettingActivity page = openSettings();
            List<Integer> options = ReflectionHelpers.getField(page, "priceOptions");
            CompoundButton auto = page.findViewById(R.id.fa_auto_chat_up);
            // With that first reply, the options grow to 31 entries (index 30 holds 30), the auto
            // switch turns on, and the negative price is shown as 0.
            runUntil(() -> options.size() == 31 && auto.isChecked());
            assertEquals(Integer.valueOf(30), options.get(30));
            assertEquals("0星币/条", price(page));
            // The second opening gets the error reply, and only the network-error toast is checked
            // for it.
            openSettings();
            runUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Logs in user 1001 with no gender set and adds the prompt with commitNow, so it is attached
     * and its view exists when this returns.
     */
    private static DatingGenderSelectFragment askGender() {
        UserEntity user = new UserEntity();
        user.setUserId(1001);
        CommonDeviceInfo.setUserInfo(user);
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DatingGenderSelectFragment prompt = new DatingGenderSelectFragment();
        messages.getSupportFragmentManager().beginTransaction().add(android.R.id.content, prompt).commitNow();
        return prompt;
    }

    @Test
    public void theGenderPromptAsksWhenNoneIsSetAndTheChosenOneIsKept() throws Exception {
        // Pausing the Choreographer is global state, so the finally block always unpauses it, even
        // when an assertion fails, to keep it from reaching later tests.
        ShadowChoreographer.setPaused(true);
        try {
            DatingGenderSelectFragment prompt = askGender();
            runUntil(() -> prompt.getView().findViewById(R.id.fa_gender_container).getVisibility() == android.view.View.VISIBLE);
            // Choosing the female option and confirming stores gender 2 and removes the prompt.
            prompt.getView().findViewById(R.id.fa_dating_gender_female_iv).performClick();
            prompt.getView().findViewById(R.id.fa_dating_gender_confirm).performClick();
            runUntil(() -> !prompt.isAdded());
            assertFalse(prompt.isAdded());
            assertEquals(2, CommonDeviceInfo.getGender());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void theServersGenderIsAdoptedOnItsConflictAndOtherFailuresKeepThePrompt() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The user_gender path answers three requests in turn: a gender of 0, a failure with code
        // 3, and then a conflict code whose data is "1".
        try (Replies server = new Replies("/fxservice/fx_friend_service/usersetting/user_gender", "{\"gender\":0}",
                "{\"status\":0,\"errorcode\":3,\"msg\":\"\",\"data\":\"\"}",
                "{\"status\":0,\"errorcode\":100035060,\"msg\":\"\",\"data\":\"1\"}")) {
            DatingGenderSelectFragment prompt = askGender();
            runUntil(() -> prompt.getView().findViewById(R.id.fa_gender_container).getVisibility() == android.view.View.VISIBLE);
            prompt.getView().findViewById(R.id.fa_dating_gender_female_iv).performClick();
            prompt.getView().findViewById(R.id.fa_dating_gender_confirm).performClick();
            // After the first confirm fails, the prompt stays and the stored gender is still 0.
            runUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(prompt.isAdded());
            assertEquals(0, CommonDeviceInfo.getGender());
            // The second confirm gets the conflict reply. The prompt closes with gender 1 from the
            // reply's data, not the 2 that was picked.
            prompt.getView().findViewById(R.id.fa_dating_gender_confirm).performClick();
            runUntil(() -> !prompt.isAdded());
            assertEquals(1, CommonDeviceInfo.getGender());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
