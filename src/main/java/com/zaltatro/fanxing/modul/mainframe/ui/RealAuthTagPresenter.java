/*
 * Drives a real-person authentication tag on a profile view and the flow that starts
 * authentication. attachView binds the tag, and updateAuthTag redraws its text and arrow from
 * RealLogoHelper's cached auth status on attach, on login events and on logo update events.
 * queryAuthStatus asks the helper for a fresh status when the page becomes visible, when it
 * resumes while visible, when the tag is tapped during status 3, and on login event type 257.
 * Starting authentication loads the current avatar at 400x400 and runs Android's FaceDetector on
 * it. It then shows a tips dialog, opens the camera under request code 10001, or offers to replace
 * the avatar. The host must pass its activity results to handleCapturedPhoto so the photo reaches
 * RealPeopleAuthActivity.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.helper.ImageHelper;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.ui.RealPeopleAuthActivity;
import com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity;
import com.zaltatro.fanxing.modul.doublestream.helper.RealLogoHelper;

public class RealAuthTagPresenter extends BaseActivityTracker implements View.OnClickListener {
    private final RealLogoHelper realLogoHelper;
    private TextView authTagView;
    /**
     * Chooses between the fx_me_* and fx_user_update_* strings for every tag state.
     */
    private final boolean selfPage;
    /**
     * True from the start of an avatar load until face detection is posted, the load fails, or the
     * host is found invalid; startRealAuthIfIdle drops requests while it is set.
     */
    private boolean uploadingLogo;
    /**
     * Last value given to onVisibilityChanged; onResume refreshes the status only while it is
     * true.
     */
    private boolean visible;

    public RealAuthTagPresenter(Activity activity, boolean selfPage) {
        super(activity);
        this.selfPage = selfPage;
        this.realLogoHelper = RealLogoHelper.getInstance();
    }

    @Override
    public void onClick(View view) {
        Statistics.onEvent(view.getContext(), "yinyin_makefriends_realphoto_confirm_click");
        int authStatus = this.realLogoHelper.getAuthStatus();
        // Status 1 ignores the tap, status 3 shows a toast and re-queries, and any other value,
        // such as 0 or 2, starts authentication with the no-face dialog enabled.
        if (authStatus == 3 || authStatus == 1) {
            if (authStatus == 3) {
                FxToast.show(getContext(), "认证已提交，请稍后查看结果", 1);
                queryAuthStatus();
                return;
            }
            return;
        }
        startRealAuth(true);
    }

    public void startRealAuth(boolean notifyNoFace) {
        startRealAuthIfIdle(notifyNoFace, false);
    }

    /**
     * notifyNoFace decides whether a failed load or zero faces shows the replace-avatar dialog;
     * skipTips sends a detected face straight to the camera instead of the tips dialog.
     */
    public void startRealAuthIfIdle(final boolean notifyNoFace, final boolean skipTips) {
        if (!this.uploadingLogo) {
            loadLogoAndDetectFace(notifyNoFace, skipTips);
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        this.authTagView = (TextView) view.findViewById(R.id.fx_me_real_auth_tag);
        TextView textView = this.authTagView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        // Drawn at once from the cached status so the tag is correct before any event arrives.
        updateAuthTag();
    }

    private void queryAuthStatus() {
        if (CommonDeviceInfo.isLogin()) {
            // Skipped when logged out; the tag is redrawn only when a RealLogoUpdateEvent reaches
            // onEventMainThread.
            this.realLogoHelper.updateUserLogo(String.valueOf(this));
        }
    }

    private void updateAuthTag() {
        if (this.authTagView != null) {
            if (!CommonDeviceInfo.isLogin()) {
                this.authTagView.setVisibility(View.INVISIBLE);
                return;
            }
            // Status 1 = verified, 2 = failed, 3 = pending; the arrow is shown only when the user can act
            boolean hideArrow = true;
            int authStatus = this.realLogoHelper.getAuthStatus();
            // Any status other than 1, 2 or 3 falls to the innermost branch; for example 0 shows
            // the "none" text with the arrow, as status 2 does with the "fail" text.
            if (authStatus != 1) {
                if (authStatus != 2) {
                    if (authStatus != 3) {
                        this.authTagView.setText(this.selfPage ? R.string.fx_me_auth_tag_none : R.string.fx_user_update_auth_tag_none);
                        hideArrow = false;
                    } else {
                        this.authTagView.setText(this.selfPage ? R.string.fx_me_auth_tag_wait : R.string.fx_user_update_auth_tag_wait);
                    }
                } else {
                    this.authTagView.setText(this.selfPage ? R.string.fx_me_auth_tag_fail : R.string.fx_user_update_auth_tag_fail);
                    hideArrow = false;
                }
            } else {
                this.authTagView.setText(this.selfPage ? R.string.fx_me_auth_tag_success : R.string.fx_user_update_auth_tag_success);
            }
            // A resource id of 0 removes the right-hand drawable, so only the "none" and "fail"
            // states show the arrow.
            this.authTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hideArrow ? 0 : R.drawable.fa_program_info_arrow_right_white, 0);
            this.authTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * OK inside UpdateUserInfoActivity opens the image picker at once; elsewhere it opens that
     * activity with key_replace_photo, the extra onVisibilityChanged checks to start the picker.
     */
    private void showReplaceAvatarDialog(boolean noFaceDetected) {
        String message = noFaceDetected ? "头像未检测到人脸，请重新上传" : "当前头像已真人认证，更换头像后\n需要重新认证，确定更换头像？";
        DialogUtils2.showConfirmDialog(getContext(), (CharSequence) null, (CharSequence) message, "重新上传", "暂不", true, true, (DialogUtils.DialogClickListener) new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                Activity activity = RealAuthTagPresenter.this.getActivity();
                if (activity instanceof UpdateUserInfoActivity) {
                    AppActivityManager.startImagePicker(activity, 16, false, TakingUserImageUtil.getImageParams(RealAuthTagPresenter.this.getContext()));
                    return;
                }
                Intent intent = new Intent(activity, UpdateUserInfoActivity.class);
                intent.putExtra("key_replace_photo", true);
                activity.startActivity(intent);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    private void showDefaultAuthDialog() {
        showAuthTipsDialog("", false);
    }

    /**
     * If detectBeforePhoto is true, OK re-runs avatar face detection with skipTips set, so a found
     * face goes straight to the camera; otherwise OK opens the camera directly.
     */
    public void showAuthTipsDialog(String desc, final boolean detectBeforePhoto) {
        Dialog dialog = DialogUtils2.showLayoutDialog(getContext(), R.layout.fa_dialog_real_auth_tips, R.id.fa_real_auth_tips_ok, R.id.fa_real_auth_tips_cancel, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (detectBeforePhoto) {
                    RealAuthTagPresenter.this.startRealAuthIfIdle(true, true);
                } else {
                    RealAuthTagPresenter.this.takeAuthPhoto();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.fa_real_auth_tips_desc);
        // An empty desc falls back to a text chosen by sex, with the female string for value 2 and
        // the male string for any other value.
        if (TextUtils.isEmpty(desc)) {
            if (CommonDeviceInfo.getSex() == 2) {
                textView.setText(R.string.fx_auth_dialog_female_desc);
            } else {
                textView.setText(R.string.fx_auth_dialog_male_desc);
            }
        } else {
            textView.setText(desc);
        }
        // Example images are loaded by resource name; a name that yields no drawable leaves its
        // view as laid out.
        setLogoDrawable((TextView) dialog.findViewById(R.id.fa_real_auth_tips_pic1), "fa_real_logo_user");
        setLogoDrawable((TextView) dialog.findViewById(R.id.fa_real_auth_tips_pic2), "fa_real_logo_success");
        setLogoDrawable((TextView) dialog.findViewById(R.id.fa_real_auth_tips_pic3), "fa_real_logo_fail");
        Statistics.onEvent(getContext(), "yinyin_makefriends_realphoto_confirm_popup_show");
    }

    private void setLogoDrawable(TextView textView, String drawableName) {
        Drawable drawable = ImageResourceLoader.getInstance(getContext()).getDrawable(drawableName);
        if (drawable != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    private void takeAuthPhoto() {
        // Request code 10001 must match the check in handleCapturedPhoto, or the photo is never
        // forwarded.
        TakingUserImageUtil.takePhoto(getActivity(), false, true, 10001);
        Statistics.onEvent(getContext(), "yinyin_makefriends_realphoto_confirm_shoot_show");
    }

    public void handleCapturedPhoto(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        // -1 is Activity.RESULT_OK; the photo Uri comes from TakingUserImageUtil rather than the
        // result intent, and a null Uri ends the flow quietly.
        if (resultCode == -1 && requestCode == 10001 && (uri = TakingUserImageUtil.getPhotoUri()) != null) {
            Intent authIntent = new Intent(getContext(), RealPeopleAuthActivity.class);
            authIntent.setData(uri);
            getContext().startActivity(authIntent);
        }
    }

    public void onEventMainThread(RealLogoHelper.RealLogoUpdateEvent realLogoUpdateEvent) {
        // Events arriving after the host is gone are ignored, so no destroyed view is touched.
        if (!isHostInvalid()) {
            updateAuthTag();
        }
    }

    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            queryAuthStatus();
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // key_replace_photo takes priority over key_auth_photo, and
                    // key_hide_auth_dialog becomes skipTips, skipping the tips dialog when a face
                    // is found.
                    if (intent.getBooleanExtra("key_replace_photo", false)) {
                        AppActivityManager.startImagePicker(activity, 16, false, TakingUserImageUtil.getImageParams(getContext()));
                    } else if (intent.getBooleanExtra("key_auth_photo", false)) {
                        startRealAuthIfIdle(true, intent.getBooleanExtra("key_hide_auth_dialog", false));
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(UserLoginEvent userLoginEvent) {
        super.onEventMainThread(userLoginEvent);
        updateAuthTag();
        // Only login event type 257 with an attached tag triggers a status query; every other type
        // just redraws.
        if (this.authTagView != null && userLoginEvent.type == 257) {
            queryAuthStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.visible) {
            queryAuthStatus();
        }
    }

    // Loads the current avatar and checks it for a face before starting the real-person auth
    private void loadLogoAndDetectFace(final boolean notifyNoFace, final boolean skipTips) {
        UserEntity user = CommonDeviceInfo.getUserInfo();
        // With no user info nothing happens, and uploadingLogo stays false.
        if (user != null) {
            // Set before the request so repeat taps are dropped while the load is in flight.
            this.uploadingLogo = true;
            // The 400x400 sized URL and resize match the 400x400 RGB_565 canvas used in
            // onBitmapReady.
            FaImageLoader.with(getContext()).load(ImageUrlUtils.formatUrl(getContext(), ImageHelper.getSizedUrl(user.getUserLogo(), "400x400"))).resize(400, 400).callback(new ImageLoadCallback() {
                @Override
                public void onResult(Object obj) {
                    onBitmapReady((Bitmap) obj);
                }

                public void onBitmapReady(Bitmap bitmap) {
                    if (RealAuthTagPresenter.this.isHostInvalid()) {
                        // Cleared so a later attempt is not blocked forever.
                        RealAuthTagPresenter.this.uploadingLogo = false;
                        return;
                    }
                    // FaceDetector needs an RGB_565 bitmap
                    Bitmap rgb565Bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
                    // Drawn at the origin without scaling; the loader's 400x400 resize makes the
                    // avatar fill the canvas exactly.
                    new Canvas(rgb565Bitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
                    RealAuthTagPresenter.this.detectFace(rgb565Bitmap, notifyNoFace, skipTips);
                }

                @Override
                public void onError(boolean firstTime) {
                    super.onError(firstTime);
                    // A failed load is treated like a missing face: the flag is cleared and, if
                    // notifyNoFace, the replace dialog is posted to the UI thread.
                    RealAuthTagPresenter.this.uploadingLogo = false;
                    if (!RealAuthTagPresenter.this.isHostInvalid() && notifyNoFace) {
                        RealAuthTagPresenter.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RealAuthTagPresenter.this.showReplaceAvatarDialog(true);
                            }
                        });
                    }
                }
            }).request();
        }
    }

    private void detectFace(Bitmap bitmap, final boolean notifyNoFace, final boolean skipTips) {
        FaceDetector.Face[] faceArr = new FaceDetector.Face[3];
        // Up to three faces are searched; findFaces returns how many it found, so 0 means no face
        // and leads to the replace dialog only when notifyNoFace is set.
        final int findFaces = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 3).findFaces(bitmap, faceArr);
        // Dialogs and the camera launch are posted to the UI thread because detection runs on the
        // image callback's thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (findFaces > 0) {
                    if (skipTips) {
                        RealAuthTagPresenter.this.takeAuthPhoto();
                    } else {
                        RealAuthTagPresenter.this.showDefaultAuthDialog();
                    }
                } else if (notifyNoFace) {
                    RealAuthTagPresenter.this.showReplaceAvatarDialog(true);
                }
            }
        });
        // Cleared right after posting, so a new attempt may start before the posted dialog or
        // camera launch has run.
        this.uploadingLogo = false;
    }

    public void openAvatarUpdate() {
        // A verified avatar (status 1) first gets a confirmation that changing it needs new
        // authentication; any other status opens the image picker directly.
        if (this.realLogoHelper.getAuthStatus() == 1) {
            showReplaceAvatarDialog(false);
        } else {
            AppActivityManager.startImagePicker(getActivity(), 16, false, TakingUserImageUtil.getImageParams(getContext()));
        }
    }
}
