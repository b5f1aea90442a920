package com.zaltatro.fanxing.mic.param;

/** A stream of the channel as the room sees it: its user (the kugou id) and stream id. */
public class MicStreamInfo {
    public String userID;
    public String streamID;

    public MicStreamInfo(String userID, String streamID) {
        this.userID = userID;
        this.streamID = streamID;
    }
}
