/*
 * Carries one push message between components as a Parcelable. The message has an id, a type, a
 * title, a content text and a raw extras string.
 */
package com.zaltatro.fanxing.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsg implements Parcelable {
    public String msgId;
    public int type;
    public String title;
    public String content;
    public String extras;

    public PushMsg() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (msgId, type, title,
     * content, extras). Changing one side without the other shifts every later field.
     */
    protected PushMsg(Parcel in) {
        msgId = in.readString();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        extras = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(extras);
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel in) {
            return new PushMsg(in);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };
}
