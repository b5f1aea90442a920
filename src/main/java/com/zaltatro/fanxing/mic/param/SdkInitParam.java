package com.zaltatro.fanxing.mic.param;

/** What the mic controller is started with: device and account fields, the channel and its token. */
public class SdkInitParam {
    public int std_plat;
    public String std_imei;
    public long std_kid;
    public String android_id;
    public String channel;
    public int version;
    public int appid;
    public String channelId;
    public int role;
    public int videoAppId;
    public String accessToken;
    public long et;
    public int layout;
    public int micType;
    public int codec;
    public boolean multiple_16;
    public boolean useExternLibs;
    public boolean useSdkChangeCheck;
    public boolean enableMixStreamHeart;
    public String externLibsPath;
}
