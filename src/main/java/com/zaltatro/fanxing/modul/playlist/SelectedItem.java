/*
 * Mutable description of one list item's media source, read by Mp4PlayHelper for its URL, room id,
 * position and extra info. Equality and hashing use only position, itemView and videoId, so two
 * items with different URLs or rooms can still be equal.
 */
package com.zaltatro.fanxing.modul.playlist;

/**
 * Description: 媒体源的描述信息
 */
public class SelectedItem {
    public boolean visible = false;
    public boolean playViewInflated;// 显示view是否inflate了
    public VideoLayoutHost itemView;// 对应的item view

    public int index;
    public long roomId;
    public int roomType;
    public int position;
    /**
     * equals and hashCode dereference videoId, so it must stay non-null; the empty default keeps
     * new items usable.
     */
    public String videoId = "";
    public String extraInfo = "";
    public String fileName = "";
    public String mediaUrl; // 媒体源信息
    public String streamSrc;// 当前播放源


    public SelectedItem() {

    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedItem)) {
            return false;
        }

        SelectedItem that = (SelectedItem) o;

        if (position != that.position) {
            return false;
        }
        if (itemView != null ? !itemView.equals(that.itemView) : that.itemView != null) {
            return false;
        }
        return videoId.equals(that.videoId);

    }

    @Override
    public int hashCode() {
        int result = position;
        result = 31 * result + (itemView != null ? itemView.hashCode() : 0);
        // Hashes exactly the fields that equals compares, so items that are equal always share a
        // hash.
        result = 31 * result + videoId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // mediaUrl, extraInfo and visible are left out of the text.
        return "SelectedItem{" +
                "position=" + position +
                ", currentStreamSrc='" + streamSrc + '\'' +
                ", playViewInflated=" + playViewInflated +
                ", itemView=" + itemView +
                ", index=" + index +
                ", roomId=" + roomId +
                ", roomType=" + roomType +
                ", videoId='" + videoId + '\'' +
                ", filename='" + fileName + '\'' +
                '}';
    }
}
