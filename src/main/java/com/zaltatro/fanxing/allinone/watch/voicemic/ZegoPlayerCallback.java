/*
 * Callback contract for a publish-and-play session. It reports whether the local stream was
 * pushed, along with capture size and publish quality. It also reports audio breaks,
 * disconnection, remote streams joining or leaving, playback success and video size, the first
 * audio frame, temporary breaks, each stream's sound state, and media info given as a buffer with
 * a length.
 */
package com.zaltatro.fanxing.allinone.watch.voicemic;

import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.FaZegoStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.PublishQuality;
import java.nio.ByteBuffer;

public interface ZegoPlayerCallback {

    /** What the star's live screen hears from its co-host publisher. */
    void onError(String message);

    void onPushStreamSuccess();

    void onPushStreamFailed();

    void onAudioBreakStart();

    void onAudioBreakEnd();

    void onCaptureSize(int width, int height);

    void onPublishQualityUpdate(PublishQuality quality);

    void onDisconnected();

    void onUserAdded(FaZegoStreamInfo[] streams);

    void onUserDeleted(FaZegoStreamInfo[] streams);

    void onPlaySuccess();

    void onPlayFailed();

    void onPlayVideoSize(int width, int height);

    void onAudioFirstFrame();

    void onTempBroken();

    void onSound(String streamId, boolean sound);

    void onMediaInfo(String data, ByteBuffer buffer, int length);
}
