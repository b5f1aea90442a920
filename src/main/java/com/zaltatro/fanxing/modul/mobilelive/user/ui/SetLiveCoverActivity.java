/*
 * Lets a streamer pick a cover image, upload it and then open the mobile live studio, with an
 * optional add-song panel. The change-cover button opens one of two pickers. onActivityResult
 * routes both kinds of result to handleCoverResult, which shows a preview and uploads the bitmap.
 * The upload callback then stores the returned URL in coverUrl. The confirm button needs a
 * non-empty coverUrl and a passing coverHelper check, then asks for camera and microphone
 * permission before it launches the studio. isSubmitting is shared by the click handler and the
 * asynchronous permission callbacks, so each branch that does not launch must clear it.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaltatro.base.app.live.LiveEntrance;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.helper.ImageUploadHelper;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.common.protocol.paging.callback.PagingCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.protocol.PresetSongListProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui.MobileLivePreSetHotSongListActivity;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailTracker;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailTrackerBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.base.PageJumper;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.helper.NecessaryPermissionHelper;
import com.zaltatro.shortvideo.upload.UploadManager;

import java.util.List;

/**
 * The activity is its own click listener and its own upload callback. The page id in this
 * annotation is passed again, as a literal, to the fail tracker and to the upload call in
 * handleCoverResult.
 */
@com.zaltatro.common.base.page.PageInfoAnnotation(id = 341150415)
public class SetLiveCoverActivity extends BaseUIActivity implements View.OnClickListener, ImageUploadHelper.UploadCallback {
    private ImageView coverImage;
    private Button changeCoverButton;
    private Button setCoverButton;
    private View previewView;
    // Guards against starting the live twice while the permission request is pending
    boolean isSubmitting = false;
    /**
     * Filled from the intent when the cover step is skipped, from onCoverUploaded after an upload,
     * or from the intent as a fallback after the song list returns; an empty value blocks the
     * confirm and skip buttons.
     */
    private String coverUrl;
    private ImageView closeButton;
    private View coverSetContainer;
    private View addSongContainer;
    private View addSongButton;
    private View skipAddSongButton;
    /**
     * Created lazily by showLoadingDialog and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private Dialog loadingDialog;
    /**
     * A new tracker is built for each picked image and the previous one is released first; the
     * upload callbacks report success or failure to it.
     */
    private RedFailTracker failTipDialog;
    /**
     * Set only by onGranted just before it finishes this activity; onDestroy reads it to skip the
     * exit-step report.
     */
    private boolean finishAfterStart;
    /**
     * Gates the confirm button through checkCanStartLive and supplies the sale-live flag;
     * onDestroy destroys it and onReleaseResources releases it.
     */
    private LiveCoverHelper coverHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_set_live_cover_activity);
        initViews();
    }

    private void initViews() {
        this.closeButton = ((ImageView) findViewById(R.id.fx_live_set_cover_close));
        this.closeButton.setOnClickListener(this);
        this.changeCoverButton = ((Button) findViewAndSetClickListener(R.id.fx_live_change_cover, this));
        this.setCoverButton = ((Button) findViewAndSetClickListener(R.id.fx_live_set_cover, this));
        this.coverImage = ((ImageView) findViewById(R.id.fx_live_set_cover_img));
        this.previewView = findViewById(R.id.fx_live_set_cover_preview);
        this.coverSetContainer = findViewById(R.id.fx_cover_set_container);
        this.addSongContainer = findViewById(R.id.fx_add_pre_song_container);
        this.addSongButton = findViewAndSetClickListener(R.id.fx_set_cover_add_song, this);
        // Both song buttons get a 50dp corner radius: the add button is filled with the accent
        // color, and the skip button is white with a 1dp outline in that same color.
        this.addSongButton.setBackground(new ShapeDrawableBuilder().setCornerRadius(DensityUtils.dip2px(this, 50.0F))
                .setSolidColor(getResources().getColor(R.color.fa_00D2BB)).build());
        this.skipAddSongButton = findViewAndSetClickListener(R.id.fx_set_cover_skip_add_song, this);
        this.skipAddSongButton.setBackground(new ShapeDrawableBuilder().setCornerRadius(DensityUtils
                .dip2px(this, 50.0F)).setSolidColor(getResources().getColor(R.color.fa_white))
                .setStroke(DensityUtils.dip2px(this, 1.0F), getResources().getColor(R.color.fa_00D2BB)).build());

        setTopBarVisible(false);
        // The cover step is skipped only when the flag is true and a cover URL is supplied; with
        // the flag true but an empty URL, the normal cover-picking layout stays.
        if ((getIntent().getBooleanExtra("key_skip_set_cover", false)) && (!TextUtils.isEmpty(getIntent().getStringExtra("key_cover_url")))) {
            this.coverUrl = getIntent().getStringExtra("key_cover_url");
            showAddSongPanel();
        }

        // Built after the skip branch, so it exists before any click can reach checkCanStartLive
        // or isSaleLive.
        coverHelper = new LiveCoverHelper(this, null);
        coverHelper.attachView(findView(R.id.fx_cover_set_container));
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeated taps for every button; the two song buttons also check
        // isClickEnabled below.
        if (!com.zaltatro.fanxing.allinone.common.helper.ClickHelper.isNotFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.fx_live_change_cover:
                // The event name depends on whether the preview is visible, that is, whether an
                // image has already been picked.
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getBaseContext(), isPreviewShown() ? "fx_star_live_prepare_change_btn_click" : "fx_before_live_add_cover_button_click");
                // The two pickers use different request codes: onActivityResult accepts 34 with
                // result 35, and 16 with result 17, and sends both to handleCoverResult.
                if (com.zaltatro.fanxing.allinone.common.constant.FeatureConfig.isCoverPickerEnabled()) {
                    PageJumper.openCoverPicker(this, 34);
                } else {
                    TakingUserImageUtil.CropOptions options = TakingUserImageUtil.createCropOptions(getActivity());
                    options.outputX = 640;
                    options.outputY = 640;
                    PageJumper.openImagePicker(getActivity(), 16, false, options);
                }
                return;
            case R.id.fx_live_set_cover:
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getBaseContext(), "fx_star_live_prepare_confirm_btn_click");
                if ((isSubmitting)) {
                    return;
                }
                // Set before the checks, so each early exit below clears it again. After a launch
                // attempt it stays true until a permission callback clears it. Example: with
                // coverUrl empty the flag goes true and then false, and nothing else happens.
                isSubmitting = true;
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    if (!coverHelper.checkCanStartLive()) {
                        isSubmitting = false;
                        return;
                    }
                    // Passes true for finishAfterStart, so this screen closes once the studio has
                    // been started.
                    startLiveWithCover(getActivity(), this.coverUrl, true, coverHelper.isSaleLive());

                } else {
                    isSubmitting = false;
                }
                break;
            case R.id.fx_live_set_cover_close:
                com.zaltatro.fanxing.allinone.common.statistics.Statistics.onEvent(getBaseContext(), isPreviewShown() ? "fx_star_live_prepare_exit_btn_click" : "fx_before_live_add_cover_close_click");

                finish();
                break;
            case R.id.fx_set_cover_add_song:
                if (!com.zaltatro.fanxing.allinone.common.helper.ClickHelper.isClickEnabled()) {
                    return;
                }
                // A RESULT_OK (-1) reply to request 2 is handled in onActivityResult, which starts
                // the live and finishes.
                startActivityForResult(new Intent(this, MobileLivePreSetHotSongListActivity.class), 2);
                break;
            case R.id.fx_set_cover_skip_add_song:
                if ((!com.zaltatro.fanxing.allinone.common.helper.ClickHelper.isClickEnabled()) || (TextUtils.isEmpty(this.coverUrl))) {
                    return;
                }
                // Unlike the song-list return path, no finish() call follows this launch.
                PageJumper.startLive(getActivity(), this.coverUrl, true);
        }
    }

    /**
     * Returns at once on a null context. Otherwise it records the entrance type and an APM rate,
     * then asks for CAMERA and RECORD_AUDIO. The studio starts only in onGranted, carrying
     * cover_path and sale_live extras.
     */
    public void startLiveWithCover(Context context, String url, boolean finishAfterStart, boolean saleLive) {
        if (context == null) {
            return;
        }
        // The entrance type and the APM values are recorded before the permission prompt, so they
        // are recorded even when permission is later denied.
        LiveEntrance.setType(1);
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.startRate(true);
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.addParams("para", "0");
        ApmDataEnum.APM_STAR_LIVE_NORMAL_RATE.end();

        // The callback can run after this method returns, so each of its paths either launches the
        // studio or clears isSubmitting.
        NecessaryPermissionHelper.requestPermissions(context, "为正常使用该功能，我们需要您授权（相机）、（麦克风）权限", context.getString(R.string.fx_prepare_live_camera_error_tips), new PermissionCallback() {
            @Override
            public void onGranted() {
                // A live cannot start while a short video is still being published
                if (UploadManager.getInstance().hasPendingTask()) {
                    FxToast.show(context, "当前视频发布完成后才可以开播!", 1, 1);
                    isSubmitting = false;
                    return;
                }

                Intent intent = new Intent(context, MobileLiveStudioActivity.class);

                intent.putExtra("cover_path", url);
                intent.putExtra("sale_live", saleLive);

                context.startActivity(intent);

                // Finishes only when asked to, when the context is an Activity and when that
                // activity is not already finishing. The field is set before finish() so onDestroy
                // sees it.
                if ((finishAfterStart) && ((context instanceof Activity)) &&
                        (!((Activity) context).isFinishing())) {
                    SetLiveCoverActivity.this.finishAfterStart = true;
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onDenied() {
                // Clearing the flag lets the user tap confirm again after a denial.
                isSubmitting = false;
            }
        }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    @Override
    public void applySlideTransition() {
        overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Results from either picker end in handleCoverResult; any other code pair falls through
        // and is ignored.
        if ((reqCode == 16) && (resCode == 17)) {
            handleCoverResult(data);
        } else if ((reqCode == 2) && (resCode == -1)) {
            // Returned from the preset song list
            if (TextUtils.isEmpty(this.coverUrl)) {
                // Falls back to the intent's cover URL when no upload has filled coverUrl, for
                // example when the skip flag opened the add-song panel directly.
                this.coverUrl = getIntent().getStringExtra("key_cover_url");
            }
            PageJumper.startLive(getActivity(), this.coverUrl, true);
            finish();
        } else if ((reqCode == 34) && (resCode == 35)) {
            handleCoverResult(data);
        }
    }

    @Override
    public void onCoverUploaded(String title, String description, long index) {
        this.coverUrl = description;
        if (this.failTipDialog != null) {
            this.failTipDialog.reportSuccess();
        }
    }

    @Override
    public void onCoverUploadFailed(Integer errorCode, String errorMsg) {
        if (this.failTipDialog != null) {
            this.failTipDialog.reportFail("封面设置失败");
        }
    }

    private boolean isPreviewShown() {
        if (this.previewView == null) {
            return false;
        }
        // 0 is View.VISIBLE.
        return this.previewView.getVisibility() == 0;
    }

    private void handleCoverResult(Intent data) {
        // A null result, or an activity that is closing, leaves the preview and the upload state
        // untouched.
        if ((data == null) || (isFinishing())) {
            return;
        }
        // The picked image comes either inline in the extras or as a URI in the action
        String action = data.getAction();
        Bitmap bitmap = null;
        // Any action other than "inline-data", empty or not, is treated as a URI string. If
        // decoding it fails, the error is logged and nothing is previewed or uploaded.
        if ((TextUtils.isEmpty(action)) || (!"inline-data".equals(action))) {
            Uri uri = Uri.parse(action);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (Exception e) {
                FxLog.logError(e.getMessage());
                return;
            }
        } else {
            // The inline path reads the bitmap from the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }

        this.coverImage.setImageBitmap(bitmap);
        // Only the first pick switches the screen into preview mode: it hides the tip, shows the
        // confirm button and the preview, and restyles the change button. Later picks only replace
        // the image.
        if (this.previewView.getVisibility() != View.VISIBLE) {
            findView(R.id.fx_live_set_cover_tip).setVisibility(View.GONE);
            this.setCoverButton.setVisibility(View.VISIBLE);
            this.previewView.setVisibility(View.VISIBLE);
            this.changeCoverButton.setBackgroundResource(R.drawable.fx_bg_set_live_cover);
            this.changeCoverButton.setTextColor(getResources().getColorStateList(R.color.fa_fx3_primary_border_text_color));
            this.changeCoverButton.setText(R.string.fx_live_change_cover);
        }
        // Releasing the old tracker first means only one tracker is ever held, and it belongs to
        // the newest upload.
        if (this.failTipDialog != null) {
            this.failTipDialog.release();
        }
        this.failTipDialog = RedFailTrackerBuilder.create().setPageId(341150415)
                .setActivity(this).build();
        ImageUploadHelper uploadHelper = new ImageUploadHelper(getActivity());
        // The result comes back to this activity through onCoverUploaded or onCoverUploadFailed.
        uploadHelper.uploadBitmap("fxmobilecover", bitmap, 75, true, true, this, 341150415);
    }

    /**
     * Swaps the cover container for the add-song container and changes the close icon.
     */
    private void showAddSongPanel() {
        this.coverSetContainer.setVisibility(View.GONE);
        this.addSongContainer.setVisibility(View.VISIBLE);
        this.closeButton.setImageResource(R.drawable.fa_home_close_icon);
    }

    /**
     * Shows the loading dialog, then requests the current user's preset songs. On a network error,
     * a failure or a total of zero, it shows the add-song panel. When songs exist and a cover is
     * set, it starts the live. Example: a total of 3 with an empty coverUrl gives a toast and no
     * panel. Each callback does nothing when the activity is finishing.
     */
    public void loadPresetSongs() {
        showLoadingDialog();
        PresetSongListProtocol.request(true, CommonDeviceInfo.getUserId(), 1, 20, new PagingCallback<PresetSongInfo>() {
            @Override
            public void onNetworkError() {
                if (!SetLiveCoverActivity.this.isFinishing()) {
                    dismissLoadingDialog();
                    SetLiveCoverActivity.this.showAddSongPanel();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (!SetLiveCoverActivity.this.isFinishing()) {
                    dismissLoadingDialog();
                    SetLiveCoverActivity.this.showAddSongPanel();
                }
            }

            @Override
            public void onSuccess(int totalCount, int requestCount, List<PresetSongInfo> songs) {
                if (SetLiveCoverActivity.this.isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (totalCount <= 0) {
                    SetLiveCoverActivity.this.showAddSongPanel();
                } else if (!TextUtils.isEmpty(SetLiveCoverActivity.this.coverUrl)) {
                    PageJumper.startLive(SetLiveCoverActivity.this.getActivity(), SetLiveCoverActivity.this.coverUrl, true);
                } else {
                    FxToast.show(SetLiveCoverActivity.this.getActivity(), "没有封面不能开播");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the tracker released before super.onDestroy().
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
        if (this.failTipDialog != null) {
            this.failTipDialog.release();
        }
        super.onDestroy();
        // The exit step is reported only when this screen closes without onGranted having launched
        // the studio.
        if (!this.finishAfterStart) {
            com.zaltatro.fanxing.modul.livestep.report.LiveStepReporter.getInstance().report("exit", "set_cover_step", 0);
        }
        if (coverHelper != null)
            coverHelper.destroy();
    }

    private void showLoadingDialog() {
        // The first call builds the dialog with auto-show, so building it also shows it. Later
        // calls reuse the same dialog. It cannot be cancelled by the back key or by an outside
        // touch.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(this, 346328568).setCancelable(false).setAutoShow(true).build();
            this.loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            this.loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        if (this.coverHelper != null) {
            this.coverHelper.releaseResources();
        }
    }
}
