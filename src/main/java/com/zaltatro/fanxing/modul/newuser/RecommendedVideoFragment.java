/*
 * Shows one recommended video in a pager for new users and, after it has played for a while, sends
 * the viewer into the live room. Playback info comes from RecommendVideoManager's cache or, if
 * none is cached, from a network request, and bindPlaybackInfo turns it into a URL list plus a
 * start segment and offset for PlayerController. Player events come back through handleMessage,
 * and the delayed message 11 is the auto-entry timer: onPause freezes it and onResume restarts it
 * with what is left. Views and presenters are built lazily in initViews, registered with a shared
 * LifecycleHelper, and dropped on hide so the next onShown rebuilds them.
 */
package com.zaltatro.fanxing.modul.newuser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BasePageFragment;
import com.zaltatro.fanxing.allinone.common.base.LifecycleHelper;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.ProtocolCallbacks.ApiListCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.PlaybackInfoRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PlaybackEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PlaybackInfo;
import com.zaltatro.fanxing.allinone.watch.player.PlayerController;
import com.zaltatro.fanxing.allinone.watch.newuser.NewUserRecommendUtil;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;
import com.zaltatro.fanxing.modul.newuser.recommend.RecommendVideoManager;
import com.zaltatro.fanxing.modul.newuser.recommendvideo.RecommendEnterAnimator;
import com.zaltatro.fanxing.modul.newuser.recommendvideo.RecommendedVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@PageInfoAnnotation(id = 373365911)
public class RecommendedVideoFragment extends BasePageFragment implements Handler.Callback, View.OnClickListener {

    /**
     * Auto-entry delay: 13 s normally, 0 in MV mode, and scheduleAutoPlay ignores non-positive
     * delays, so in MV mode no auto-entry timer is ever posted.
     */
    private static final long autoPlayDelayMs = AdapterRegistry.isMvMode() ? 0 : 13_000;
    /**
     * Time still left on a paused auto-entry timer; 0 means nothing paused, so onResume schedules
     * nothing.
     */
    private long remainingDelay;
    /**
     * When the pending message 11 was posted; pauseTimer subtracts from it.
     */
    private long delayStartTime;
    private View rootView;

    private RecommendedVideoEntity recommendedVideo;
    private int itemIndex;
    /**
     * Wall-clock time the current playList started, used once for the first-frame cost and reset
     * to 0 afterwards or on pause.
     */
    private long playStartTime;

    private LifecycleHelper lifecycleHelper;
    private PlayerController playerController;
    private TextView errorText;
    private FACommonLoadingView loadingView;
    private RecommendedVideoView videoPresenter;
    private Handler handler;
    private RecommendEnterAnimator mvPresenter;
    private PlaybackInfo playbackInfo;

    /**
     * Keys written here must match the ones onCreate reads back.
     */
    public static RecommendedVideoFragment newInstance(RecommendedVideoEntity recommendedVideoEntity, int index) {
        RecommendedVideoFragment fragment = new RecommendedVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_KEY_ENTITY", recommendedVideoEntity);
        bundle.putInt("EXTRA_KEY_INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; other construction leaves no
        // arguments.
        recommendedVideo = getArguments().getParcelable("EXTRA_KEY_ENTITY");
        itemIndex = getArguments().getInt("EXTRA_KEY_INDEX");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fa_playback_simple_fragment, container, false);
        initLoadingView();

        // The first page can reuse playback info already prepared in RecommendVideoManager and
        // start binding during view creation instead of waiting for onShown.
        if (itemIndex == 0 && RecommendVideoManager.currentPlaybackInfo != null) {
            initViews();
            playbackInfo = RecommendVideoManager.currentPlaybackInfo;
            bindPlaybackInfo(playbackInfo);
        }

        return rootView;
    }

    /**
     * Uses a local lookup, so the loadingView field stays null until initViews, and until then
     * showLoading and hideLoading do nothing.
     */
    private void initLoadingView() {
        FACommonLoadingView loadingView = findView(rootView,R.id.fa_playback_loading);
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShown() {
        NewUserRecommendUtil.reportVideoShown(recommendedVideo);
        initViews();

        // The first page already bound this info in onCreateView; the static is cleared so later
        // showings take the cache or network path below.
        if (itemIndex == 0 && RecommendVideoManager.currentPlaybackInfo != null) {
            RecommendVideoManager.currentPlaybackInfo = null;
            return;
        }

        playbackInfo = RecommendVideoManager.getCachedPlaybackInfo(itemIndex);
        if (playbackInfo != null) {
            bindPlaybackInfo(playbackInfo);
        } else {
            requestPlaybackInfo();
        }
    }

    @Override
    public void onHidden() {
        // Releasing here means scrolling back to this page goes through initViews again with new
        // presenters.
        releasePresenters();
        resetTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePresenters();
        resetTimer();
    }

    /**
     * Works only if a LifecycleHelper was ever created; nulling playerController is what lets
     * initViews run again, while the helper itself is kept and reused by getLifecycleHelper.
     */
    private void releasePresenters() {
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
            lifecycleHelper.detach();
            playerController = null;
            videoPresenter = null;
            if (mvPresenter != null) {
                mvPresenter.resetState();
                mvPresenter = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle callbacks of off-screen pages are ignored so only the visible page drives the
        // player and the timer.
        if (!isVisibleToUser()) {
            return;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchResume();
        }
        // Resumes with the time saved by pauseTimer; if nothing was paused remainingDelay is 0 and
        // no message is posted.
        scheduleAutoPlay(remainingDelay);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isVisibleToUser()) {
            return;
        }
        pauseTimer();
        // Clearing the start time makes a first frame that arrives after a pause report -1 instead
        // of an inflated cost.
        playStartTime = 0;
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchPause();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fa_playback_close_img) {
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        } else if (v.getId() == R.id.fa_playback_video_error_text) {
            // Tapping the error text retries the playback info request.
            requestPlaybackInfo();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2: {
                // Only a Boolean true payload counts as playback started; any other payload still
                // hides the loading view below.
                if (msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    NewUserRecommendUtil.reportStageSuccess(3);
                    scheduleAutoPlay(autoPlayDelayMs);
                    // In MV mode the last item in the recommended list plays the MV enter
                    // animation; every other item plays the video presenter's own animation and
                    // exit guide, each resetting the other presenter first.
                    if (AdapterRegistry.isMvMode() && RecommendVideoManager.recommendedVideos != null && (
                            RecommendVideoManager.recommendedVideos.size() - 1) == itemIndex) {
                        if (videoPresenter != null) {
                            videoPresenter.resetAnimationState();
                        }
                        if (mvPresenter != null) {
                            mvPresenter.playEnterAnimation();
                        }
                    } else {
                        if (mvPresenter != null) {
                            mvPresenter.resetState();
                        }
                        if (videoPresenter != null) {
                            videoPresenter.playEnterAnimation();
                            videoPresenter.showExitGuideIfNeeded();
                        }
                    }

                    // Cost is -1 when no start time was recorded; resetting playStartTime means
                    // later messages 2 for the same playlist report -1 too.
                    long time = -1;
                    if (playStartTime > 0) {
                        time = System.currentTimeMillis() - playStartTime;
                        playStartTime = 0;
                    }

                    NewUserRecommendUtil.reportFirstFrameCost(time);
                }
                Log.d("RecommendedVideo", "handleMessage: MESSAGE_VIDEO_MV_PLAYING " + msg.obj);
                hideLoading();
                break;
            }
            case 4: {
                if (videoPresenter != null) {
                    videoPresenter.enterLiveRoom("0");
                }
                Log.d("RecommendedVideo", "handleMessage: MESSAGE_VIDEO_MV_PLAYING ");
                break;
            }
            // Failure toast depends on whether any network is available at that moment.
            case 3: {
                hideLoading();
                if (playerController != null) {
                    NewUserRecommendUtil.reportFailure(1, playerController.getPlaybackId());
                }

                if (!DeviceInfo.isNetworkAvailable()) {
                    FxToast.show(getActivity(), R.string.fa_no_network_tips);
                } else {
                    FxToast.show(getActivity(), R.string.fa_mv_play_video_load_fail_tips);
                }
                break;
            }
            // delayed message posted by scheduleAutoPlay
            case 11: {
                // The timer has fired, so its saved state is cleared before entering the live
                // room.
                resetTimer();
                if (videoPresenter != null) {
                    videoPresenter.enterLiveRoom("0");
                }
                break;
            }
        }

        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    private LifecycleHelper getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new LifecycleHelper();
        }
        return lifecycleHelper;
    }

    /**
     * Idempotent: returns while the views are missing or a player already exists, so onCreateView
     * and onShown can both call it.
     */
    private void initViews() {
        if (rootView == null) {
            return;
        }

        if (playerController != null) {
            return;
        }

        bindClickListener(rootView,R.id.fa_playback_close_img, this);

        // A new Handler is made on each rebuild; timer messages go to whichever handler is
        // current.
        handler = new Handler(this);
        playerController = new PlayerController(getActivity(), this);
        playerController.bindView(findView(rootView,R.id.fa_playback_playerview));
        getLifecycleHelper().register(playerController);

        videoPresenter = new RecommendedVideoView(getActivity());
        videoPresenter.attachView(rootView);
        getLifecycleHelper().register(videoPresenter);
        videoPresenter.bindVideoEntity(recommendedVideo);

        loadingView = findView(rootView,R.id.fa_playback_loading);
        loadingView.setPageId(373365911);
        loadingView.startLoading();

        errorText = rootView.findViewById(R.id.fa_playback_video_error_text);
        errorText.setOnClickListener(this);

        // The MV enter animator exists only in MV mode; handleMessage null-checks it for that
        // reason.
        if (AdapterRegistry.isMvMode()) {
            mvPresenter = new RecommendEnterAnimator(getActivity());
            mvPresenter.attachView(rootView);
            getLifecycleHelper().register(mvPresenter);
        }
    }

    private void requestPlaybackInfo() {
        if (recommendedVideo == null) {
            return;
        }

        showLoading();

        // Marks the start of the request for the stage reports that follow.
        NewUserRecommendUtil.recordStartTime();

        new PlaybackInfoRequest(activity).request(activity, recommendedVideo.roomId, recommendedVideo.kugouId,
                recommendedVideo.playuuid, recommendedVideo.songName, "", 0,
                "", 0, new ApiListCallback() {

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handlePlaybackInfo((PlaybackInfo) baseEntity);
            }

            public void handlePlaybackInfo(PlaybackInfo playbackInfo) {
                // The response may arrive after the page is gone, so host and fragment state are
                // checked before touching views.
                if (isHostInvalid()) {
                    return;
                }
                if (!isFragmentAlive()) {
                    return;
                }
                if (playbackInfo == null) {
                    return;
                }

                List<PlaybackEntity> entityList = playbackInfo.video;
                // A response without any video segments is reported as failure stage 2 and shown
                // as an error the user can tap to retry.
                if (entityList == null || entityList.isEmpty()) {
                    NewUserRecommendUtil.reportFailure(2, "entityListIsEmpty");
                    showError("获取视频信息错误");
                    return;
                }

                RecommendedVideoFragment.this.playbackInfo = playbackInfo;
                NewUserRecommendUtil.reportStageSuccess(2);
                bindPlaybackInfo(playbackInfo);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (isHostInvalid()) {
                    return;
                }
                String errorMessage = TextUtils.isEmpty(errorMsg) ? getString(R.string
                        .fa_data_error) : errorMsg;
                FxToast.show(getActivity(), errorMessage);
                NewUserRecommendUtil.reportFailure(2, "");
                showError("获取视频信息错误");
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                showError(getString(R.string.fa_no_network_tips));
            }
        });
    }

    /**
     * errorText and loadingView are assigned together in initViews, so checking errorText covers
     * both.
     */
    private void showError(String msg) {
        if (errorText != null) {
            errorText.setText(msg);
            loadingView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // The visibility check skips redundant toggling if loading is already showing.
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Callers may pass cached info; the list edits below modify that same object in place.
     */
    private void bindPlaybackInfo(PlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }

        List<PlaybackEntity> entityList = playbackInfo.video;
        int startPlaybackPosition = playbackInfo.playPosition;
        if (entityList != null) {
            // Drops null segments before the empty check so a list of only nulls counts as empty.
            entityList.removeAll(Collections.singleton(null));
        }

        if (entityList == null || entityList.isEmpty()) {
            return;
        }

        // Cached before the player check, so info that arrives after the views were released is
        // still reused on the next onShown.
        RecommendVideoManager.cachePlaybackInfo(itemIndex, playbackInfo);
        if (playerController == null) {
            return;
        }

        showLoading();

        List<String> fileUrlList = new ArrayList<>();
        // Orientation is decided by the first segment alone; segments lacking a URL for that
        // orientation are removed from entityList so it stays index-aligned with fileUrlList for
        // the search below.
        boolean isVerticalPlayback = !TextUtils.isEmpty(entityList.get(0).verticalFileUrl);
        for (Iterator<PlaybackEntity> iterator = entityList.iterator(); iterator.hasNext(); ) {
            PlaybackEntity entity = iterator.next();
            if (entity == null) {
                continue;
            }
            String fileUrl = isVerticalPlayback ? entity.verticalFileUrl : entity.horizontalFileUrl;
            if (TextUtils.isEmpty(fileUrl)) {
                iterator.remove();
            } else {
                fileUrlList.add(fileUrl);
            }
        }

        // find the segment that contains the start position and the offset inside it
        int seekPosition = 0;
        // Subtracts each segment's duration until the remaining position fits one. With durations
        // 30000, 40000 and 50000 and playPosition 50000: 50000 exceeds 30000, leaving 20000 at
        // index 1, which fits 40000, so playback starts in segment 1 at offset 20000. A position
        // equal to a segment's duration stays in that segment at its end.
        int currentIndex = 0;
        for (int i = 0; i < entityList.size(); i++) {
            PlaybackEntity playbackEntity = entityList.get(i);
            long duration = isVerticalPlayback ? playbackEntity.verticalDuration :
                    playbackEntity.horizontalDuration;
            if (startPlaybackPosition <= duration) {
                break;
            }
            currentIndex++;
            startPlaybackPosition -= duration;
        }
        // A position beyond the total length, for example 200000 with the durations above, runs
        // past the end, and playback starts at the beginning of the last segment with offset 0.
        if (currentIndex >= entityList.size()) {
            currentIndex = entityList.size() - 1;
        } else {
            seekPosition = startPlaybackPosition;
        }

        NewUserRecommendUtil.recordStartTime();
        // Read by message 2 to compute the first-frame cost.
        playStartTime = System.currentTimeMillis();

        playerController.playList(fileUrlList, currentIndex, seekPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStart();
        }
    }

    private void scheduleAutoPlay(long autoPlayDelayMs) {
        if (handler != null && autoPlayDelayMs > 0) {
            // Only one auto-entry message is pending at a time; rescheduling replaces it and
            // restarts the clock.
            handler.removeMessages(11);
            delayStartTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(11,
                    autoPlayDelayMs);
        }
    }

    /**
     * Fresh timers have remainingDelay 0, so the full delay is used as the base. Scheduled at 0 ms
     * with 13000 and paused at 5000 gives 8000; resumed, then paused 3000 ms later, gives 5000.
     */
    public void pauseTimer() {
        if (handler != null && handler.hasMessages(11)
                && delayStartTime > 0) {
            if (remainingDelay == 0) {
                remainingDelay = autoPlayDelayMs;
            }
            long currentTimeMillis = System.currentTimeMillis();
            remainingDelay -= currentTimeMillis - delayStartTime;
            handler.removeMessages(11);
        }
    }

    /**
     * Clears both the saved remainder and any pending message, so the next timer starts from the
     * full delay.
     */
    public void resetTimer() {
        remainingDelay = 0;
        delayStartTime = 0;
        if (handler != null) {
            handler.removeMessages(11);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the players even if the view was already torn down; releasePresenters may have
        // done this earlier.
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
    }

    /**
     * Acts only for the selected page: it fetches info if none was bound and lets the player run
     * only on Wi-Fi.
     */
    public void refreshPlayer() {
        if (!pageSelected) {
            return;
        }
        if (playbackInfo == null) {
            requestPlaybackInfo();
        }
        if (playerController != null) {
            playerController.setPlayWhenReady(DeviceInfo.isWifiConnected());
        }
    }
}
