/*
 * A live hall room entity on top of the kugouId and roomId fields it inherits. Most getters return
 * fields directly, while isFollow and canShowNewLabelString turn raw values into booleans.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

/** One room of the live hall grid, as the home list sends a star. */
public class CategoryAnchorItem extends CategoryBaseInfo {
    public long userId;
    public String nickName;
    public String imgPath;
    public String mediaUrl;
    public String label;
    public int viewerNum;
    public int isFollow;
    public boolean collCollocation;
    public boolean pkCollCollocation;
    public boolean songSquare;
    public boolean guessingRoom;
    public String recomJson;
    public String roomCast;
    public String liveCast;
    public boolean hadRedPacketAnim;
    public LiveTitleEntity labelV2;
    public Category category;

    public long getRoomId() {
        // roomId is an int in CategoryBaseInfo and widens to long here.
        return roomId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFollow() {
        // Only 1 counts as followed; 0 or any other value reads as not followed.
        return isFollow == 1;
    }

    public boolean isCollCollocation() {
        return collCollocation;
    }

    public boolean isPkCollCollocation() {
        return pkCollCollocation;
    }

    public boolean isSongSquare() {
        return songSquare;
    }

    public boolean isGuessingRoom() {
        return guessingRoom;
    }

    public LiveTitleEntity getLabelV2() {
        return labelV2;
    }

    public Category getCategory() {
        return category;
    }

    /** A room with a label shows it on the new-label line. */
    public boolean canShowNewLabelString() {
        // A null or empty label is not shown, e.g. "" gives false and "hot" gives true.
        return label != null && !label.isEmpty();
    }

    /**
     * The category a room belongs to; HomeRoom reuses this type for its own category.
     */
    public static class Category {
        public int cid;
        public String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
