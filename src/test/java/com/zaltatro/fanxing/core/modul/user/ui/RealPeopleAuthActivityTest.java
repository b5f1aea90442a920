/*
 * Robolectric tests of RealPeopleAuthActivity: @Before logs in user 1001 (kugou id 2001), writes a
 * 72×96 PNG into the cache dir and builds an intent whose data is that file's URI. One test lets
 * the default server replies run and expects the page to finish with the success string as a
 * toast. The other makes the upload-token reply null and expects the failure text and the retry
 * button instead. @After clears the login.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealPeopleAuthActivityTest extends WithStubServer {
    private Intent withPhoto;

    @Before
    public void signInWithAPhoto() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId(1001);
        user.setKugouId(2001);
        CommonDeviceInfo.setUserInfo(user);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument of 100 has no effect. A blank ARGB_8888
            // bitmap is enough to give the page a readable image file.
            Bitmap.createBitmap(72, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        withPhoto = new Intent().setData(Uri.fromFile(photo));
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    @Test
    public void thePhotoIsUploadedCheckedAndAMatchClosesThePage() throws Exception {
        RealPeopleAuthActivity page = Robolectric.buildActivity(RealPeopleAuthActivity.class, withPhoto).setup().get();
        runUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.fx_real_people_auth_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUploadTokenShowsTheFailureAndTheRetryButton() throws Exception {
        // The cast gives the null a String type, so the path's reply is an absent token body for
        // the length of the try block.
        try (Replies token = new Replies("/platform/upload/getUploadToken", (String) null)) {
            RealPeopleAuthActivity page = Robolectric.buildActivity(RealPeopleAuthActivity.class, withPhoto).setup().get();
            View retry = page.findViewById(R.id.fa_real_auth_tips_ok);
            // The retry button only appears once the failed check comes back, so the wait is on
            // its visibility rather than on a fixed delay.
            runUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertFalse(page.isFinishing());
            assertEquals("认证照片检测失败，请重新认证！", ((TextView) page.findViewById(R.id.fa_real_people_fail_reason)).getText().toString());
        }
    }
}
