/*
 * addUser here always returns 0 and throws on a null user, whereas Agora's returns a negative
 * error code for a null user.
 */
package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Agora's mixed-stream (transcoding) layout (io.agora.rtc SDK). */
public class LiveTranscoding {
    public int width;
    public int height;
    public int videoFramerate;
    public int videoBitrate;
    public int audioChannels;
    public int audioBitrate;
    public AgoraImage backgroundImage;
    private final List<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /** A user already in the layout is replaced. */
    public int addUser(TranscodingUser user) {
        removeUser(user.uid);
        users.add(user);
        return 0;
    }

    public int removeUser(int uid) {
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).uid == uid) {
                users.remove(i);
            }
        }
        return 0;
    }

    public ArrayList<TranscodingUser> getUsers() {
        return new ArrayList<>(users);
    }
}
