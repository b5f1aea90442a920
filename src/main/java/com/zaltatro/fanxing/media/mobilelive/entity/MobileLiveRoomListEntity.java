/*
 * A plain holder for a room list handed to the live room: the rooms, the list's position and page
 * state, and the tags, texts and category it was opened with. Setters store values as given, with
 * no copying or checks. Only some fields have getters.
 */
package com.zaltatro.fanxing.media.mobilelive.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.media.protocol.LiveListRequestProtocol;
import com.zaltatro.fanxing.media.roomlist.RoomListSource;

import java.util.List;

public class MobileLiveRoomListEntity {
    private List<HomeRoom> liveRoomLists;
    private List<String> leftTagNameList;
    private String leftBottomTag;
    private String roomCast;
    private String liveCast;
    private String recomJson;
    private int isEnterGuide;
    private String listPageType;
    private long currentPositionRoom;
    private int currentPage;
    private boolean hasNextPage;
    private int pageSize;
    private int enterRoomPosition;
    private String biCategoryId;
    /**
     * Filled by the setRequestProtocol overload that takes a LiveListRequestProtocol.
     */
    private LiveListRequestProtocol requestProtocol;
    private RoomListSource roomListSource;
    private int entryType;
    private String notifyType;

    public List<HomeRoom> getLiveRoomLists() {
        return liveRoomLists;
    }

    public void setLiveRoomLists(List<HomeRoom> liveRoomLists) {
        this.liveRoomLists = liveRoomLists;
    }

    public void setLeftTagNameList(List<String> leftTagNameList) {
        this.leftTagNameList = leftTagNameList;
    }

    public void setLeftBottomTag(String leftBottomTag) {
        this.leftBottomTag = leftBottomTag;
    }

    public void setRoomCast(String roomCast) {
        this.roomCast = roomCast;
    }

    public void setLiveCast(String liveCast) {
        this.liveCast = liveCast;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    public void setIsEnterGuide(int isEnterGuide) {
        this.isEnterGuide = isEnterGuide;
    }

    public String getListPageType() {
        return listPageType;
    }

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    public long getCurrentPositionRoom() {
        return currentPositionRoom;
    }

    public void setCurrentPositionRoom(long currentPositionRoom) {
        this.currentPositionRoom = currentPositionRoom;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setEnterRoomPosition(int enterRoomPosition) {
        this.enterRoomPosition = enterRoomPosition;
    }

    public void setBiCategoryId(String biCategoryId) {
        this.biCategoryId = biCategoryId;
    }

    public void setRequestProtocol(LiveListRequestProtocol requestProtocol) {
        this.requestProtocol = requestProtocol;
    }

    /**
     * This overload fills roomListSource, not requestProtocol; the compiler picks it by the
     * argument's static type, so a bare null argument is ambiguous and must be cast.
     */
    public void setRequestProtocol(RoomListSource roomListSource) {
        this.roomListSource = roomListSource;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
