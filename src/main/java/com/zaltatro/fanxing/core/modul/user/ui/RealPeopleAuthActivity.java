/*
 * Runs a face-photo check against the signed-in user's avatar: it shows the avatar beside the
 * photo passed in the launch intent, loads that photo as a bitmap, gets an upload token, uploads
 * the image, submits the resulting path to RealLogoHelper and then reacts to its events. Each step
 * starts the next from its callback, and every failure goes through handleFailure to showResult.
 * While the helper's status is 3 after submission, a main-looper Handler re-asks the helper on a
 * fixed delay table until the status changes or the table runs out. Events are matched to this
 * page by the tag String.valueOf(this), which is the same string passed to startAuth and
 * updateUserLogo.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageSizeHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.DebugConfig;
import com.zaltatro.fanxing.allinone.network.callback.StringResultCallback;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.modul.doublestream.helper.RealLogoHelper;
import com.zaltatro.fanxing.modul.doublestream.helper.UploadTokenProtocol;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

@PageInfoAnnotation(id = 489917824)
public class RealPeopleAuthActivity extends BaseUIActivity {

    /**
     * The left image holds the current avatar and the right one the photo being checked.
     */
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView confirmButton;
    private View noPassView;
    private TextView failReason;
    private View failHead;
    private RealLogoHelper logoHelper;
    /**
     * Text shown on failure; an empty value makes showResult fall back to a fixed message.
     */
    private String errorMessage;
    private String token;
    /**
     * Server path of the uploaded photo, "/bucket/fileName"; it stays empty until an upload
     * succeeds, which decides whether a retry re-uploads or only resubmits.
     */
    private String imagePath;
    /**
     * Wait times for each poll, indexed by retryIndex and loaded once with the handler.
     */
    private int[] delays;
    private Handler handler;
    private int retryIndex;
    private Dialog loadingDialog;
    private com.zaltatro.fanxing.modul.doublestream.helper.FaceImageUploader uploadHelper;
    private Bitmap bitmap;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(R.layout.fa_activity_real_people_auth);
        initViews();
        checkAuthEntry();
    }

    /**
     * Leaves at once when there is no photo URI or nobody is signed in, since the check needs
     * both.
     */
    private void checkAuthEntry() {
        logoHelper = RealLogoHelper.getInstance();
        imageUri = getIntent().getData();
        if (imageUri == null || !CommonDeviceInfo.isLogin()) {
            finish();
            return;
        }
        UserEntity userInfo = CommonDeviceInfo.getUserInfo();
        if (userInfo != null) {
            // Asks for a 640x640 version of the avatar so it fills the square tile sized in
            // initViews.
            String logo = ImageUrlUtils.adjustUrl(this, ImageSizeHelper.getSizedUrl(userInfo.getUserLogo(), "640x640"));
            FaImageLoader.with(this).load(logo).cornerRadius(
                    ScreenUtils.dip2px(this, 5.0F)).placeholder(R.drawable.fa_userset_default).into(leftIcon);
        }
        loadPhoto();
        showProgress(true);
    }

    /**
     * Clears imagePath first so that a new photo is never matched with the path of an earlier
     * upload.
     */
    private void loadPhoto() {
        if (imageUri == null) {
            return;
        }
        imagePath = "";
        FaImageLoader.with(this).load(imageUri)
                .resize(720, 960).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                onBitmapLoaded((Bitmap) result);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                // The load finishes asynchronously, so a page already closing must not touch its
                // views or start network work.
                if (isFinishingOrDestroyed()) {
                    return;
                }
                rightIcon.setImageBitmap(bitmap);
                RealPeopleAuthActivity.this.bitmap = bitmap;
                fetchToken();
            }

            @Override
            public void onError(boolean isCancel) {
                super.onError(isCancel);
                // Cancelled loads are ignored; only real errors show the failure screen.
                if (!isCancel) {
                    errorMessage = "图片提交失败，请重试";
                    handleFailure();
                }
            }
        }).request();
    }

    private void initViews() {
        // Splits the screen width minus 26dp between the two tiles; on a 1080px screen at density
        // 3, 26dp is 78px, so each tile is (1080-78)/2 = 501px wide and its icon 501x501.
        int leftWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 26.0F)) / 2;
        View leftPhoto = findView(R.id.fa_real_people_left);
        ViewGroup.LayoutParams leftParams = leftPhoto.getLayoutParams();
        leftParams.width = leftWidth;
        leftPhoto.setLayoutParams(leftParams);
        leftIcon = (ImageView) leftPhoto.findViewById(R.id.fa_real_people_left_icon);
        ViewGroup.LayoutParams iconLeftParams = leftIcon.getLayoutParams();
        iconLeftParams.height = leftWidth;
        iconLeftParams.width = leftWidth;
        leftIcon.setLayoutParams(iconLeftParams);

        View rightPhoto = findView(R.id.fa_real_people_right);
        ViewGroup.LayoutParams rightParams = rightPhoto.getLayoutParams();
        rightParams.width = leftWidth;
        rightPhoto.setLayoutParams(rightParams);
        rightIcon = (ImageView) rightPhoto.findViewById(R.id.fa_real_people_right_icon);
        ViewGroup.LayoutParams iconRightParams = rightIcon.getLayoutParams();
        iconRightParams.height = leftWidth;
        iconRightParams.width = leftWidth;
        rightIcon.setLayoutParams(iconRightParams);

        confirmButton = (TextView) findView(R.id.fa_real_auth_tips_ok);
        failHead = findView(R.id.fa_real_people_fail_head);
        noPassView = findView(R.id.fa_real_people_no_pass);
        failReason = (TextView) findView(R.id.fa_real_people_fail_reason);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 means the face did not match the avatar, so the button takes a new
                // photo and the result returns through onActivityResult with request code 10001.
                // Any other status retries with the same photo: a full reload when no upload has
                // succeeded yet, otherwise a resubmit of the stored path.
                if (logoHelper.getAuthStatus() == 2) {
                    TakingUserImageUtil.startTakePhoto(getActivity(), false, true, 10001);
                    Statistics.onEvent(v.getContext(), "yinyin_makefriends_realphoto_confirm_shoot_show");
                } else {
                    hideResultViews();
                    if (TextUtils.isEmpty(imagePath)) {
                        loadPhoto();
                    } else {
                        submitPhoto(imagePath);
                    }
                    showProgress(true);
                }
                Statistics.onEvent(v.getContext(), "yinyin_makefriends_realphoto_confirm_again_click");
            }
        });
    }

    private void showProgress(boolean show) {
        if (show) {
            // The dialog is built on first use and reused afterwards; it can be cancelled, so the
            // user can dismiss it while the check goes on.
            if (loadingDialog == null) {
                loadingDialog = new DialogBuilder(getActivity(), 489917824)
                        .setMessage(R.string.fx_real_people_auth_loading).setCancelable(true).create();
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void fetchToken() {
        UploadTokenProtocol helper = new UploadTokenProtocol(this);
        helper.requestToken(new StringResultCallback() {
            @Override
            public void onSuccess(String t) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                // An empty token is treated like a failure with an empty message, which gives the
                // default failure text.
                if (TextUtils.isEmpty(t)) {
                    onFail(0, "");
                } else {
                    token = t;
                    uploadPhoto();

                    //test debug
                    if (DebugConfig.isDebug()) {
                        Log.d("RealPeopleAuthActivity", "get token success");
                    }
                }
            }

            @Override
            public void onNetworkError() {
                onFail(0, "");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                RealPeopleAuthActivity.this.errorMessage = errorMessage;
                handleFailure();
            }
        });
    }

    private void uploadPhoto() {
        // Both the token and the loaded bitmap are needed; without either, the upload is skipped.
        if (TextUtils.isEmpty(token) || bitmap == null) {
            return;
        }
        if (uploadHelper == null) {
            uploadHelper = new com.zaltatro.fanxing.modul.doublestream.helper.FaceImageUploader(this);
        }
        uploadHelper.setToken(token);
        uploadHelper.upload(bitmap, "fxuserphoto", new com.zaltatro.fanxing.modul.doublestream.helper.FaceImageUploader.FaceImageUploadListener() {
            @Override
            public void onUploaded(String bucket, String coverPath, String imageUrl, String fileName) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                // Builds a path such as "/fxuserphoto/abc.jpg" when the bucket is "fxuserphoto"
                // and the file name is "abc.jpg".
                imagePath = String.format("/%s/%s", bucket, fileName);
                submitPhoto(imagePath);

                //test debug
                if (DebugConfig.isDebug()) {
                    Log.d("RealPeopleAuthActivity", "get coverPath : " + coverPath);
                }
            }

            @Override
            public void onFailure(Integer errorCode, final String reason) {
                // handleFailure changes views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorMessage = reason;
                        handleFailure();
                    }
                });

                //test debug
                if (DebugConfig.isDebug()) {
                    Log.d("RealPeopleAuthActivity", "<<<-------- upload error :" + reason);
                }
            }
        });
    }

    private void submitPhoto(String photo) {
        // The tag passed here is what the later auth and update events are compared against.
        logoHelper.startAuth(String.valueOf(this), photo);
    }

    private void startPolling() {
        if (handler == null) {
            // The activity itself handles the messages, and the handler and delay table are
            // created only on the first call. Every call restarts at the first delay.
            handler = new Handler(Looper.getMainLooper(), this);
            delays = AppConstants.getRealLogoPollingDelays();
        }
        retryIndex = 0;
        handler.sendMessageDelayed(handler.obtainMessage(100, retryIndex), delays[retryIndex]);
    }

    private void handleFailure() {
        // Resets the helper's auth state; showResult then reads the status from the helper to pick
        // what to show.
        logoHelper.resetAuth();
        showResult();
    }

    private void showResult() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        showProgress(false);
        int authResult = logoHelper.getAuthStatus();
        // Status 1 closes the page with a success toast, and status 3 closes it with a wait toast.
        // Any other status keeps the page open with the failure header and retry button, adding
        // the no-match view only for status 2.
        if (authResult == 1) {
            finish();
            ToastUtils.show(AppActivityManager.getContext(),
                    getResources().getString(R.string.fx_real_people_auth_success), 17);
            Statistics.onEvent(this, "yinyin_makefriends_realphoto_confirm_success");
        } else if (authResult == 3) {
            finish();
            ToastUtils.show(AppActivityManager.getContext(),
                    getResources().getString(R.string.fx_real_people_auth_wait), 17);
            Statistics.onEvent(this, "yinyin_makefriends_realphoto_confirm_fail", "检测3秒超时，返回个人主页重试");
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            failHead.setVisibility(View.VISIBLE);
            if (authResult == 2) {
                noPassView.setVisibility(View.VISIBLE);
                failReason.setText("检测认证照片与当前头像不是同一人，请重新拍照");
                Statistics.onEvent(this, "yinyin_makefriends_realphoto_confirm_fail", "人脸与头像不匹配");
            } else {
                noPassView.setVisibility(View.GONE);
                failReason.setText(TextUtils.isEmpty(errorMessage) ? "认证照片检测失败，请重新认证！" : errorMessage);
                Statistics.onEvent(this, "yinyin_makefriends_realphoto_confirm_fail", TextUtils.isEmpty(errorMessage) ? "认证照片检测服务失败" : errorMessage);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the window goes away, and pending poll messages are
        // removed so none reaches a destroyed page.
        showProgress(false);
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 is a poll tick, and each tick asks the helper to refresh with this page's
        // tag, which leads to a RealLogoUpdateEvent.
        if (!isFinishingOrDestroyed() && msg.what == 100) {
            logoHelper.updateUserLogo(String.valueOf(this));
        }
        return super.handleMessage(msg);
    }

    public void onEventMainThread(RealLogoHelper.RealLogoUpdateEvent event) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (String.valueOf(this).equals(event.tag)) {
            //假如有预设轮训，并且用户仍处于等待中，不刷新UI
            if (delays != null && handler != null
                    && logoHelper.getAuthStatus() == 3) {
                // Schedules the next tick only while delays remain; with three delays there are at
                // most three updates, and when the third still reports status 3, showResult closes
                // the page with the wait toast.
                if (retryIndex + 1 < delays.length) {
                    retryIndex ++;
                    handler.sendMessageDelayed(handler.obtainMessage(100, retryIndex), delays[retryIndex]);
                    return;
                }
            }
            errorMessage = event.message;
            showResult();
        }
    }

    public void onEventMainThread(RealLogoHelper.RealLogoAuthEvent event) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (String.valueOf(this).equals(event.tag)) {
            // A valid submission still at status 3 starts polling instead of showing a result.
            if (logoHelper.isAuthValid() &&
                    logoHelper.getAuthStatus() == 3) {
                startPolling();
                return;
            }
            errorMessage = event.message;
            showResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10001) {
            // Writes the new photo URI back into the intent so that a recreated activity's
            // checkAuthEntry picks up this photo, not the first one.
            imageUri = TakingUserImageUtil.getPhotoUri();
            Intent intent = getIntent();
            if (intent != null) {
                intent.setData(imageUri);
            }
            hideResultViews();
            loadPhoto();
            showProgress(true);
        }
    }

    private void hideResultViews() {
        noPassView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        failHead.setVisibility(View.GONE);
    }
}
