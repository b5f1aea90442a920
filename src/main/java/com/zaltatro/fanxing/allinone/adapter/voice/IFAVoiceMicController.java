/*
 * Declares the operations of a voice-mic publisher by stage. Set-up covers init and its player
 * callback. Room and stream cover preview views, room login and stream addresses. Live audio
 * covers mute, silence, volume, lyric data, video effects and third-stream recording. Teardown
 * covers pause, resume and release. isPublisherReleased lets callers ask whether the publisher has
 * been released.
 */
package com.zaltatro.fanxing.allinone.adapter.voice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.TextureView;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback;
import com.zaltatro.fanxing.allinone.watch.voicemic.ZegoPlayerCallback;
import java.util.List;

public interface IFAVoiceMicController {


    /** A star's co-host (voice mic / PK) publisher: the room, the own stream and its mix. */
    void init(ZegoPlayerCallback callback, String appId, long appUserId, String appUserName, int publishMode, int sdkMode);

    void setZegoPlayerCallback(ZegoPlayerCallback callback);

    void pauseModule();

    void resumeModule();

    void setPreview(TextureView masterView, TextureView assistView, Activity activity);

    void loginRoom(String roomId, boolean isPublisher);

    void setStreamInfo(List<String> streamAddr, String streamName, String heartBeatConfig, boolean isFrontCamera, int audioMixMode);

    void mute(boolean mute);

    void setVoiceLiveSilent(boolean silent);

    void setSilent(boolean silent);

    void release(boolean releaseContext);

    void syncLyric(byte[] data);

    void setRecordManager(FAThridStreamPusherManager manager);

    void setVideoEffectCB(VideoEffectCallback callback);

    void setZegoAudioVolume(float volume);

    boolean isPublisherReleased();

    void setBitmap(Bitmap bitmap);
}
