/*
 * Data for one splash item, with Parcelable support so it can be passed between components. A
 * click opens linkUrl through ACTION_VIEW, limited to the app's own package, and an item counts as
 * clickable exactly when linkUrl is non-empty. The show and skip hooks only write a log line with
 * the id. The parcel constructor and writeToParcel use one fixed field order, and a change to one
 * must be mirrored in the other.
 */
package com.zaltatro.fanxing.splash.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class SplashImageEntity implements ISplashImageEntity, Parcelable {
    /**
     * Values compared against type; isLiveRoomType is true only when type is TYPE_LIVE_ROOM.
     */
    public static final int TYPE_LINK = 1;
    public static final int TYPE_LIVE_ROOM = 2;

    private long id;
    private String imageURL;
    private String linkUrl;
    private long startTime;
    private long endTime;
    /**
     * Kept as an int, and the getter returns the raw value unchanged.
     */
    private int isUsed;
    private long showTime;
    private long roomId;
    private int type;
    private String localFilePath;

    public SplashImageEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must go in the same position in the other, or every later field is read wrongly.
     */
    protected SplashImageEntity(Parcel in) {
        id = in.readLong();
        imageURL = in.readString();
        linkUrl = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        isUsed = in.readInt();
        showTime = in.readLong();
        roomId = in.readLong();
        type = in.readInt();
        localFilePath = in.readString();
    }

    @Override
    public long getSplashId() {
        return id;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public boolean isLiveRoomType() {
        return type == TYPE_LIVE_ROOM;
    }

    @Override
    public String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public void setLocalFilePath(String path) {
        this.localFilePath = path;
    }

    @Override
    public long getShowTime() {
        return showTime;
    }

    @Override
    public boolean isClickable() {
        // Uses the same empty check as handleSplashClickEvent, so an item reported as not
        // clickable never starts anything when clicked.
        return !TextUtils.isEmpty(linkUrl);
    }

    @Override
    public void onSplashViewShow(Activity activity) {
        Log.i("SplashImageEntity", "show splash " + id);
    }

    @Override
    public void onSplashSkip(Activity activity) {
        Log.i("SplashImageEntity", "skip splash " + id);
    }

    @Override
    public void handleSplashClickEvent(Activity activity) {
        // A null activity or an empty link makes the click do nothing.
        if (activity == null || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        // setPackage restricts matching to this app's own activities. If none of them handles the
        // URI, startActivity throws ActivityNotFoundException, which is not caught here.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imageURL);
        dest.writeString(linkUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(isUsed);
        dest.writeLong(showTime);
        dest.writeLong(roomId);
        dest.writeInt(type);
        dest.writeString(localFilePath);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds entities through the protected parcel
     * constructor.
     */
    public static final Creator<SplashImageEntity> CREATOR = new Creator<SplashImageEntity>() {
        @Override
        public SplashImageEntity createFromParcel(Parcel in) {
            return new SplashImageEntity(in);
        }

        @Override
        public SplashImageEntity[] newArray(int size) {
            return new SplashImageEntity[size];
        }
    };
}
