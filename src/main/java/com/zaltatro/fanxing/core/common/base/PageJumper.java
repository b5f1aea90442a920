package com.zaltatro.fanxing.core.common.base;

import android.app.Activity;
import android.content.Intent;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity;

public class PageJumper {

    /** Opens the pages of starting a live. */
    /** The cover picker; it answers with result 35 and the picture's address as the intent's action. */
    public static void openCoverPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UploadStarCoverActivity.class), requestCode);
    }

    public static void openImagePicker(Activity activity, int requestCode, boolean showThumb,
            TakingUserImageUtil.CropOptions options) {
        AppActivityManager.startImagePicker(activity, requestCode, showThumb, options);
    }

    /** The star's live screen with this cover; the calling page closes when finish is set. */
    public static void startLive(Activity activity, String coverUrl, boolean finish) {
        Intent intent = new Intent(activity, MobileLiveStudioActivity.class);
        intent.putExtra("cover_path", coverUrl);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
