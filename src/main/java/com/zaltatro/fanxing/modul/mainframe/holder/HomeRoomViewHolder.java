/*
 * Binds a HomeRoom into a generic room cell owned by a RoomListAdapter. It tags the item with its
 * position, resets the shared views, and fills in title and nickname. It then loads a cover sized
 * to the measured view, sets the click tag and applies row-based padding. With a MainFrameAdapter
 * the padding follows its room config; any other adapter always gets top padding.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameAdapter;
import com.zaltatro.fanxing.modul.mainframe.adapter.RoomListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;

public class HomeRoomViewHolder extends BaseRoomViewHolder {
    private Context context;
    private RoomListAdapter callback;

    public HomeRoomViewHolder(RoomListAdapter callback, View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.callback = callback;
    }

    public void bindRoom(HomeRoom room, int position) {
        if (itemView == null) {
            return;
        }
        itemView.setTag(Integer.valueOf(position));
        // Runs before any bind step so values from a previous room do not remain.
        resetViews();
        bindText(room);
        bindCover(room);
        RoomScaleHelper.bindClickTag(clickView, room.getRoomId(), position);
        bindPadding(room, position);
    }

    private void bindText(HomeRoom room) {
        if (room != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(room.label);

            nameView.setVisibility(View.VISIBLE);
            nameView.setText(room.getNickName());
        } else {
            titleView.setVisibility(View.GONE);
            titleView.setText("");

            nameView.setVisibility(View.GONE);
            nameView.setText("");
        }
    }

    private void bindCover(HomeRoom room) {
        coverView.setVisibility(View.VISIBLE);
        if (room == null) {
            coverView.setImageDrawable(null);
            return;
        }
        // size[0] and size[1] from the measurement are passed as width and height to buildUrl.
        int[] size = RoomScaleHelper.measureCover(itemView, null, coverView, room.getScale());
        final String url = ImageUrlHelper.buildUrl(room.getImgPath(), size[0], size[1]);
        RoomScaleHelper.loadCover(coverView, url);
    }

    private void bindPadding(HomeRoom room, int position) {
        if (itemView == null || room == null) {
            return;
        }
        if (callback instanceof MainFrameAdapter) {
            MainFrameAdapter adapter = (MainFrameAdapter) callback;
            // Without a room config no padding is applied, so the view keeps its previous padding.
            if (adapter.getRoomConfig() == null) {
                return;
            }
            int entityType = adapter.getEntityType(room);
            // Top padding needs the config flag or an entity type other than 0 and 1, plus a
            // non-special position; unlike CategorySubViewHolder there is no full-span exception.
            boolean showTopPadding = (adapter.getRoomConfig().isShowTopRoomHolderPadding() || entityType != 0 && entityType != 1)
                    && !adapter.isSpecialPosition(position);
            boolean isEvenRow = adapter.getRowIndex(position) % 2 == 0;
            RoomScaleHelper.applyRoomPadding(itemView, showTopPadding, isEvenRow);
        } else {
            // Other adapters get top padding on every row and only the parity varies; row 3 gives
            // isEvenRow false.
            RoomScaleHelper.applyRoomPadding(itemView, true, this.callback.getRowIndex(position) % 2 == 0);
        }

    }

}
