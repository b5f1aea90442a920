package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom: native code, not served). A local
 * room with no network: init, login, publish and mix succeed at once and report on the main thread
 * as the SDK does; the camera, torch and microphone settings and the media side info sent are
 * kept. The room's far side (other users' streams, a kick-out) is played by the methods under
 * "The room's far side".
 */
public class ZegoLiveRoom {
    private static ZegoLiveRoom current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> sideInfos = new ArrayList<>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoRoomCallback roomCallback;
    private String roomId;
    private String publishingStream;
    private String mixTarget;
    private boolean frontCamera = true;
    private boolean torch;
    private boolean micEnabled = true;

    public ZegoLiveRoom() {
        current = this;
    }

    /** The SDK of the running publisher, for the far side of the room. */
    public static ZegoLiveRoom current() {
        return current;
    }

    public boolean initSDK(long appId, byte[] appSign) {
        return appId > 0;
    }

    public void unInitSDK() {
        if (current == this) {
            current = null;
        }
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        roomId = roomID;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        roomId = null;
        return true;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        publishingStream = streamID;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        publishingStream = null;
        return true;
    }

    public boolean mixStream(final String target) {
        mixTarget = target;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onMixStreamConfigUpdate(0, target);
                }
            }
        });
        return true;
    }

    public void sendMediaSideInfo(ByteBuffer data, int length, boolean packet) {
        byte[] copy = new byte[length];
        data.get(copy, 0, length);
        sideInfos.add(copy);
    }

    public boolean setFrontCam(boolean front) {
        frontCamera = front;
        return true;
    }

    public boolean enableTorch(boolean enable) {
        torch = enable;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    // The room's far side.

    public String getRoomId() {
        return roomId;
    }

    public String getPublishingStream() {
        return publishingStream;
    }

    public String getMixTarget() {
        return mixTarget;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isTorchOn() {
        return torch;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /** The side infos sent so far: the type byte first, then the data. */
    public List<byte[]> getSentSideInfos() {
        return sideInfos;
    }

    public void streamsUpdated(int type, ZegoStreamInfo... streams) {
        if (roomCallback != null) {
            roomCallback.onStreamUpdated(type, streams, roomId);
        }
    }

    public void kickOut() {
        if (roomCallback != null) {
            roomCallback.onKickOut(0, roomId);
        }
    }
}
