/*
 * Binds a HomeRoom into a CategorySubView cell by overriding the base holder's binding steps one
 * at a time. bindRoom runs them in a fixed order: bottom hiding, name, red packet, labels,
 * distance, PK icon and padding. It then tags the item view with the room id.
 * AppConstants.isNewStyle() changes several steps: the old style hides the bottom area and skips
 * distance. Padding comes from the MainFrameAdapter's room config, row index and span rules.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.LabelHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;

import java.util.ArrayList;

public class CategorySubViewHolder extends CategoryBaseViewHolder {

    public CategorySubViewHolder(MainFrameAdapter adapter, View itemView) {
        super(adapter, itemView);
        context = itemView.getContext();
        // The sub view is set only when the item view really is a CategorySubView; otherwise the
        // field keeps whatever the base constructor left in it.
        if (itemView instanceof CategorySubView) {
            subView = (CategorySubView) itemView;
        }
        this.adapter = adapter;
    }

    @Override
    public void bindRoom(HomeRoom room, int position, CategoryConfig config) {
        hideBottomItem(room, position, config);
        bindName(room);
        bindRedPacket(room);
        bindLabels(room);
        bindDistance(room);
        bindPkIcon(room);
        applyLayout(room, position);
        long roomId = room.getRoomId();
        // A roomId of 0 clears the tag, so a recycled holder drops the id tag of its previous room.
        if (0 != roomId) {
            itemView.setTag(R.id.fa_list_room_id, Long.valueOf(roomId));
        } else {
            itemView.setTag(R.id.fa_list_room_id, null);
        }
    }

    @Override
    protected void hideBottomItem(HomeRoom room, int position, CategoryConfig config) {
        super.hideBottomItem(room, position, config);
        if (subView != null) {
            // Only the old style hides the bottom block; in the new style it keeps the visibility
            // the base class gave it.
            if (!AppConstants.isNewStyle()) {
                View v = subView.findViewById(R.id.item_bottom);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void bindName(HomeRoom room) {
        TextView mNameView = subView.getNameView();
        String name = room.getNickName();
        if (mNameView != null) {
            // Null and empty nicknames both become "", so the name view is shown with empty text
            // rather than keeping a recycled room's name.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            mNameView.setVisibility(View.VISIBLE);
            mNameView.setText(name);
        }
    }

    @Override
    protected void bindLabels(HomeRoom room) {
        if (room.canShowNewLabel()) {
            // 浅拷贝一份
            ArrayList tags = new ArrayList<>(room.tags);
            // The top label and tag image are bound first, then the new and bottom labels, both
            // from the same copied list.
            LabelHelper.bindLabels(tags, subView.getTopLabelView(), subView.getTagImageView());
            LabelHelper.bindLabels(tags, subView.getNewLabelView(), subView.getBottomLabelView(), subView.getTagImageView());
        }
    }

    @Override
    protected void bindDistance(HomeRoom room) {
        // 新版本
        if (AppConstants.isNewStyle()) {
            // In the old style nothing is written, so the distance view keeps its current content.
            super.bindDistance(room);
        }
    }

    @Override
    protected void bindPkIcon(HomeRoom room) {
        if (subView == null)
            return;
        // Both icons are hidden first so a recycled cell shows neither a stale PK icon nor a stale
        // red packet icon; only PK rooms then pass their icons to RedPacketHelper.showFirstIcon.
        if (subView.getPkIconView() != null) {
            subView.getPkIconView().setVisibility(View.GONE);
        }
        if (subView.getRedPacketIconView() != null) {
            subView.getRedPacketIconView().setVisibility(View.GONE);
        }
        if (room.isPK()) {
            RedPacketHelper.showFirstIcon(subView.getPkIconView(), subView.getRedPacketIconView(), room.getIcons());
        }
    }

    @Override
    protected void applyLayout(HomeRoom room, int position) {
        if (adapter.getRoomConfig() == null)
            return;
        int entityType = adapter.getEntityType(room);
        // && binds tighter than ||, so a full-span position always gets top padding. Any other
        // position needs the config flag, or an entity type other than 0 and 1, plus a non-special
        // position. Example: entity type 2 at an ordinary position gives true even with the flag
        // off.
        boolean showTopPadding = (adapter.getRoomConfig().isShowTopRoomHolderPadding() || entityType != 0 && entityType != 1)
                && !adapter.isSpecialPosition(position) || adapter.isFullSpan(position);
        // Row index 4 gives isEvenRow true and row 5 gives false; applyRoomPadding receives the
        // parity.
        boolean isEvenRow = adapter.getRowIndex(position) % 2 == 0;
        RoomScaleHelper.applyRoomPadding(subView, showTopPadding, isEvenRow);
    }
}
