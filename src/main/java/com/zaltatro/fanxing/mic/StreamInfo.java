package com.zaltatro.fanxing.mic;

/** A stream of a mic channel as an adapter knows it: the user's account, the stream name and the SDK user id. */
public class StreamInfo {
    public String account;
    public String streamName;
    public String userId;

    public StreamInfo(String account, String streamName, String userId) {
        this.account = account;
        this.streamName = streamName;
        this.userId = userId;
    }
}
