package com.zaltatro.fanxing.mic;

/** What a mic SDK adapter is started with. */
public class ApiConfig {
    /**
     * Starts true and LiveMicController does not change it; the controller fills the other fields
     * in init from its parameters and encode config.
     */
    public boolean enabled = true;
    public String appId;
    public String token;
    public String userAccount;
    public String userId;
    public String streamName;
    public boolean audioOnly;
    public boolean customVideoSource;
    public boolean enableAudioObserver;
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    public int videoBitrate;
}
