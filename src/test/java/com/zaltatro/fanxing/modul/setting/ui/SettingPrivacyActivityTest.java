/*
 * Covers SettingPrivacyActivity against the test server. Each setting is sent to the server and,
 * on a refusal or no reply, the switch is turned back. The chat limit is picked in a dialog and
 * saved only when it changes. The tests also check the check-in reminder switch and the permission
 * rows with their settings and info links. openThePage turns two static settings off, builds the
 * activity and waits for the chat status to show its default. click clears AbilityHelper's last
 * click time before each tap, and row lays out a RecyclerView before looking up a child.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.modul.setting.helper.RichProgressSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyActivityTest extends WithStubServer {
    private ActivityController<SettingPrivacyActivity> controller;
    private SettingPrivacyActivity page;

    @Before
    public void openThePage() throws Exception {
        // Both flags are static and outlive a test, so each test starts with them off.
        ViewerHelper.setPrivacyOn(false);
        RichProgressSettings.setRichProgressOn(false);
        controller = Robolectric.buildActivity(SettingPrivacyActivity.class).setup();
        page = controller.get();
        // The chat status arrives from the server after setup, and "所有人" (everyone) is the default
        // it shows.
        runUntil(() -> "所有人".equals(text(R.id.fx_setting_privacy_chat_setting_status_tv)));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Clearing the last click time lets taps made in quick succession each go through.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        view.performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring with a spec of 0 leaves both sizes unspecified. The layout then places
        // children so findViewByPosition can return them, or null for a row that is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theDeepLinkOpensThePageAndTheFollowListSwitchIsSaved() throws Exception {
        // The started activity must be this page, opened by the page id in the link.
        FxCoreLiveActivity.openFAPage(page, Uri.parse("fanxing://fanxing.zaltatro.com?action=openFAPageId&FAPageId=937491457"));
        assertEquals(SettingPrivacyActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Switch followList = page.findViewById(R.id.privacy_switch_btn);
        // Checking the switch sends the change, and the wait ends once the saved flag is on.
        followList.setChecked(true);
        runUntil(ViewerHelper::isPrivacyOn);
        assertTrue(ViewerHelper.isPrivacyOn());
        // What was saved on the server is what the next visit reads.
        ViewerHelper.setPrivacyOn(false);
        SettingPrivacyActivity again = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        runUntil(ViewerHelper::isPrivacyOn);
        assertTrue(((Switch) again.findViewById(R.id.privacy_switch_btn)).isChecked());
    }

    @Test
    public void aRefusedChangeTurnsTheSwitchBackWithoutAskingAgain() throws Exception {
        Switch richValue = page.findViewById(R.id.fx_setting_privacy_rich_value_switch_btn);
        // The server refuses with status 0 and a message. The switch turns back, the flag stays
        // off, and the server's message is shown as a toast.
        try (Replies refused = new Replies("/mfx-user/user/setPrivacySetting", "{\"status\":0,\"errorcode\":30,\"msg\":\"稍后再试\"}")) {
            richValue.setChecked(true);
            runUntil(() -> !richValue.isChecked());
            assertFalse(richValue.isChecked());
            assertFalse(RichProgressSettings.isRichProgressOn());
            assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
            // A single request shows that turning the switch back sent nothing more.
            assertEquals(1, refused.served());
        }
        Switch followList = page.findViewById(R.id.privacy_switch_btn);
        boolean shown = followList.isChecked();
        // A null reply makes the switch flip back with the no-network toast.
        try (Replies offline = new Replies("/mfx-user/user/followSetting", (String) null)) {
            followList.setChecked(!shown);
            runUntil(() -> followList.isChecked() == shown);
            assertEquals(shown, followList.isChecked());
            assertEquals(page.getString(R.string.fa_common_no_network), ShadowToast.getTextOfLatestToast());
            assertEquals(1, offline.served());
        }
        // The next change by the user is sent again.
        richValue.setChecked(true);
        // With the Replies closed, the server's normal answer accepts the change.
        runUntil(RichProgressSettings::isRichProgressOn);
        assertTrue(RichProgressSettings.isRichProgressOn());
    }

    @Test
    public void theChatLimitIsPickedInTheDialogAndSavedOnlyWhenItChanges() throws Exception {
        click(page.findViewById(R.id.fx_setting_privacy_chat_setting_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.fa_recyclerview);
        // Row 0 holds the current limit and is checked. Row 2 is not checked.
        assertEquals(View.VISIBLE, row(options, 0).findViewById(R.id.fx_chat_setting_item_check_iv).getVisibility());
        assertEquals(View.GONE, row(options, 2).findViewById(R.id.fx_chat_setting_item_check_iv).getVisibility());

        try (Replies saved = new Replies("/fxservice/fx_friend_service/im/mobile/chatsetting", "{}")) {
            // Tapping the option already chosen keeps the dialog open and sends nothing, so the
            // served count ends at 1.
            click(row(options, 0));
            assertTrue(dialog.isShowing());
            click(row(options, 2));
            assertFalse(dialog.isShowing());
            runUntil(() -> "仅主播".equals(text(R.id.fx_setting_privacy_chat_setting_status_tv)));
            assertEquals("仅主播", text(R.id.fx_setting_privacy_chat_setting_status_tv));
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, saved.served());
            // The saved request carries the limit of the third row, index 2.
            assertTrue(saved.lastRequest().contains("\"limitType\":2"));
        }
    }

    @Test
    public void theCheckInReminderAndThePermissionRows() throws Exception {
        View reminder = page.findViewById(R.id.fa_sign_push_layout);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        Switch reminderSwitch = page.findViewById(R.id.fa_sign_push_checkbox);
        // The reminder's state (off) came with the page.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        try (Replies update = new Replies("/mfx-taskcenter/sign/pushSetting", "{}")) {
            // The tap on the frame checks the switch at once, and the request then sends state=1.
            click(page.findViewById(R.id.fa_sign_push_checkbox_fl));
            assertTrue(reminderSwitch.isChecked());
            runUntil(() -> update.served() > 0);
            assertTrue(update.lastRequest().contains("state=1"));
        }

        RecyclerView permissions = page.findViewById(R.id.fx_setting_privacy_permission_rv);
        View camera = row(permissions, 0);
        // Camera permission is not granted yet, so row 0 offers "去设置" (go to settings).
        assertEquals("去设置", ((TextView) camera.findViewById(R.id.fx_setting_privacy_item_tv_operate)).getText().toString());
        camera.performClick();
        Intent settings = Shadows.shadowOf(page).getNextStartedActivity();
        // The settings action opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        camera.findViewById(R.id.fx_setting_privacy_item_tv_information).performClick();
        // The info text opens the permission page at its camera anchor.
        assertEquals("https://mo.service.example/privacy/permission.html#camera", Shadows.shadowOf(page).getNextStartedActivity().getDataString());

        // Granted in the system's page: the row says so when the user comes back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming the page makes the row read the permission again, and the row then
        // shows it as granted.
        controller.pause().resume();
        assertEquals("已开启", ((TextView) row(permissions, 0).findViewById(R.id.fx_setting_privacy_item_tv_operate)).getText().toString());
    }
}
