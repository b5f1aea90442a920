/*
 * Binds an MvVideoEntity into a room-style cell. bind() tags the item with its position, resets
 * the shared views, and then fills title and nickname, the sized cover, tag icons and row padding
 * in that order. The cover view keeps the URL of its last finished load as a tag, so rebinding the
 * same cover does not start the same load again. Padding follows the same rule as the room holders
 * but counts rows with getMvRowIndex.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FAImage;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameAdapter;
import com.zaltatro.fanxing.modul.mainframe.adapter.RoomListAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;
import com.zaltatro.shortvideo.common.utils.DisplayUtil;

public class MvVideoViewHolder extends BaseRoomViewHolder {
    private Context context;
    private RoomListAdapter callback;

    public MvVideoViewHolder(RoomListAdapter callback, View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.callback = callback;
    }

    public void bind(MvVideoEntity entity, int position) {
        itemView.setTag(Integer.valueOf(position));
        resetViews();
        bindText(entity);
        bindCover(entity);
        bindTags(entity);
        bindPadding(entity, position);
    }

    private void bindText(MvVideoEntity entity) {
        if (entity != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(entity.title);

            nameView.setVisibility(View.VISIBLE);
            nameView.setText(entity.nickName);
            ViewGroup.LayoutParams layoutParams = nameView.getLayoutParams();
            // An empty nickname sets the name line to 1 dp instead of 16 dp; the view stays
            // visible but is nearly flat.
            if(TextUtils.isEmpty(entity.nickName)){
                if(layoutParams != null){
                    layoutParams.height = DisplayUtil.dip2px(nameView.getContext(), 1.0f);
                }
            }
            else{
                if (layoutParams != null) {
                    layoutParams.height = DisplayUtil.dip2px(nameView.getContext(), 16.0f);
                }
            }
            // The new height only takes effect once the params are set back on the view.
            if(layoutParams != null) {
                nameView.setLayoutParams(layoutParams);
            }
        } else {
            titleView.setVisibility(View.GONE);
            titleView.setText("");

            nameView.setVisibility(View.GONE);
            nameView.setText("");
        }
    }

    private void bindTags(final MvVideoEntity entity) {
        // Null or empty tags hide the tag row; otherwise RoomScaleHelper fills it with icons.
        if (entity.tags == null || entity.tags.isEmpty()) {
            tagsView.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);
            RoomScaleHelper.bindTagIcons(entity.tags, tagsView);
        }
    }

    private void bindCover(final MvVideoEntity entity) {
        coverView.setVisibility(View.VISIBLE);
        if (entity == null) {
            coverView.setImageDrawable(null);
            return;
        }
        int[] size = RoomScaleHelper.measureCover(itemView, null, coverView, entity.scale);
        // Width "x" height, e.g. 360 and 480 give "360x480".
        final String params = size[0] + "x" + size[1];
        final String url = ImageUrlHelper.buildUrlWithSize(entity.cover, params);
        // fa_image_2 holds the URL whose load last finished on this view; if it matches, the image
        // already shown is this cover and no load starts.
        String lastUrl = (String) coverView.getTag(R.id.fa_image_2);
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(lastUrl) || !url.equals(lastUrl)) {
                // The tag is cleared before loading so a load that has not finished does not count
                // as done; the callback writes the URL back only when a result arrives.
                coverView.setTag(R.id.fa_image_2, null);
                FAImage.with(coverView.getContext()).load(url).placeholder(R.color.fa_c_ddebee).listener(new ImageCallback() {
                    @Override
                    public void onResult(Object result) {
                        onLoaded((Drawable) result);
                    }

                    public void onLoaded(Drawable drawable) {
                        coverView.setTag(R.id.fa_image_2, url);
                    }
                }).into(coverView);
            }
        } else {
            // Without a URL the cell shows the placeholder color and clears the tag, so the next
            // valid URL always loads.
            coverView.setImageResource(R.color.fa_c_ddebee);
            coverView.setTag(R.id.fa_image_2, null);
        }
    }

    private void bindPadding(MvVideoEntity entity, int position) {
        if (itemView == null || entity == null) {
            return;
        }
        if (callback instanceof MainFrameAdapter) {
            MainFrameAdapter adapter = (MainFrameAdapter) callback;
            // Without a room config the padding is left unchanged.
            if (adapter.getRoomConfig() == null)
                return;
            int entityType = adapter.getEntityType(entity);
            // Top padding needs the config flag or an entity type outside 0 and 1, plus a
            // non-special position.
            boolean showTopPadding = (adapter.getRoomConfig().isShowTopRoomHolderPadding() || entityType != 0 && entityType != 1)
                    && !adapter.isSpecialPosition(position);
            // Parity uses the MV row count: MV row 2 gives isEvenRow true.
            boolean isEvenRow = adapter.getMvRowIndex(position) % 2 == 0;
            RoomScaleHelper.applyRoomPadding(itemView, showTopPadding, isEvenRow);
        } else {
            // Other adapters always get top padding, with parity from getMvRowIndex.
            RoomScaleHelper.applyRoomPadding(itemView, true, this.callback.getMvRowIndex(position) % 2 == 0);
        }
    }
}
