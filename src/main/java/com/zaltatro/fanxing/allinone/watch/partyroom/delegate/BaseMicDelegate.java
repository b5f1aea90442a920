/*
 * Base for party-room mic parts. It implements every LiveMicApi.MicCallback method with an empty
 * body, so a subclass overrides only the events it needs. It also keeps a foreground flag in step
 * with resume and pause. getMediaComponent forwards to the controller given at construction.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.mic.LiveMicApi;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;

/**
 * A room part on the mic: hears the mic controller's events (each a no-op here) and reaches the
 * room's media components; isForeground follows the screen's resume and pause.
 */
public class BaseMicDelegate extends BaseViewDelegate implements LiveMicApi.MicCallback {
    /**
     * True between onResume and onPause; it starts false, so a delegate counts as background until
     * its first resume.
     */
    protected boolean isForeground;

    public BaseMicDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
    }

    public Object getMediaComponent(int type) {
        // Returns null instead of throwing when no controller is set; the type is passed through
        // unchanged.
        return liveMediaController == null ? null : liveMediaController.getMediaComponent(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after the parent's onResume, so code inside the parent's resume still sees the old
        // value.
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Likewise cleared only after the parent's onPause has run.
        isForeground = false;
    }

    /**
     * Every callback body is empty, so a subclass that overrides one loses nothing by not calling
     * super.
     */
    @Override
    public void onInitSuccess(int micApiType) {
    }

    @Override
    public void onInitError(int micApiType, int error, int errorExt) {
    }

    @Override
    public void onSdkChanged(int micApiType) {
    }

    @Override
    public void onConnectionStateChanged(int micApiType, int state, int error) {
    }

    @Override
    public void onJoinChannelSuccess(int micApiType, String channel) {
    }

    @Override
    public void onJoinChannelError(int micApiType, String channel, int error, int errorExt) {
    }

    @Override
    public void onUserAdded(int micApiType, MicStreamInfo[] streams) {
    }

    @Override
    public void onUserDeleted(int micApiType, MicStreamInfo[] streams) {
    }

    @Override
    public void onLocalPushSuccess(int micApiType, MicStreamInfo info) {
    }

    @Override
    public void onLocalPushFailed(int micApiType, int error, int errorExt) {
    }

    @Override
    public void onLocalSoundLevelUpdate(int micApiType, MicStreamInfo streamInfo, float audioLevel) {
    }

    @Override
    public void onPlaySuccess(int micApiType, MicStreamInfo streamInfo) {
    }

    @Override
    public void onPlayFailed(int micApiType, MicStreamInfo streamInfo, int error, int errorExt) {
    }

    @Override
    public void onFirstFrameRendered(int micApiType, MicStreamInfo streamInfo, int width, int height) {
    }

    @Override
    public void onPlayVideoSize(int micApiType, MicStreamInfo streamInfo, int width, int height) {
    }

    @Override
    public void onPlaySoundLevelUpdate(int micApiType, MicStreamInfo[] streamInfos, float[] levels) {
    }

    @Override
    public void onMixStreamError(int micApiType, String url, int error, int errorExt) {
    }

    @Override
    public void onMixStreamSuccess(int micApiType, String url) {
    }

    @Override
    public void onMediaInfo(int micApiType, MicStreamInfo streamInfo, byte[] mediaInfo, long index) {
    }
}
