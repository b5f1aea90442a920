/*
 * Keeps list cells free of navigation: each tap goes to the host with the item and, where needed,
 * its adapter position, and the host decides what to open or remove.
 */
package com.zaltatro.fanxing.modul.livehall.listener;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

/** What a tap in the live hall list asks its host to do. */
public interface LiveHallListener {
    /**
     * A playbackId of 0 means none; LiveHallFragment adds it to the route only when non-zero.
     */
    void onRoomClick(CategoryAnchorItem item, int position, long playbackId);

    void onRefreshBarClick();

    void onNegativeCloseClick(CategoryAnchorItem item, int position);

    void onFirstMenuClick(CategoryAnchorItem item);

    void onSecondMenuClick(CategoryAnchorItem item, int position);

    void onSongSquareClick();

    void onCollocationClick(CategoryAnchorItem item, boolean pk);

    void onDislikeStar(CategoryAnchorItem item, int position);

    void onDislikeCategory(CategoryAnchorItem item, int position);
}
