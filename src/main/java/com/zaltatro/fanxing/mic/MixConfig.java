package com.zaltatro.fanxing.mic;

import java.util.LinkedHashMap;
import java.util.Map;

/** The mixed stream a host pushes: its canvas, encoding, push URL and the users laid out on it (by account). */
public class MixConfig {
    public int width;
    public int height;
    public int videoFps;
    public int videoBitrate;
    public int audioChannels;
    public int audioBitrate;
    public String backgroundUrl;
    public String pushUrl;
    public final Map<String, MixUser> users = new LinkedHashMap<>();

    public void addUser(MixUser user) {
        users.put(user.streamInfo.account, user);
    }
}
