/*
 * Binds a HomeRoom into one cell of a three-column nearby grid. bindRoom first sizes the cell from
 * the screen's shorter side and the parent's padding. It then tags the position and fills in name
 * and singer info, cover, labels, distance text, negative-feedback controls and PK and red packet
 * icons. The sizes that all cells share are computed once in a static block from the application
 * context. The report and close views are exposed through getters.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.CommonConstants;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.modul.category.util.CategoryTextUtils;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.LabelHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;

import java.text.DecimalFormat;

public class NearbyRoomViewHolder extends RecyclerView.ViewHolder {
    /**
     * The smaller of screen width and height is taken, so the column width is the same in either
     * orientation.
     */
    private static final int screenMinSide;
    private static final int itemPadding;
    private static final int itemPaddingTop;
    ImageView coverImage;
    TextView labelView;
    TextView newLabelView;
    TextView distanceView;
    TextView nameView;
    ImageView redPacketIcon;
    ImageView pkIcon;
    View shadowView;
    TextView reportView;
    ImageView closeIcon;
    private ViewGroup parentGroup;
    private MainFrameAdapter listener;
    private TextView singerView;
    private ImageView tagImage;

    public NearbyRoomViewHolder(MainFrameAdapter listener, View itemView, ViewGroup parent) {
        super(itemView);
        parentGroup = parent;
        this.listener = listener;
        coverImage = (ImageView) itemView.findViewById(R.id.fx_cate_vicinity_item_cover);
        labelView = (TextView) itemView.findViewById(R.id.fx_cate_vicinity_item_label);
        newLabelView = (TextView) itemView.findViewById(R.id.fx_live_near_item_label_new);
        distanceView = (TextView) itemView.findViewById(R.id.fx_cate_vicinity_item_distance);
        nameView = (TextView) itemView.findViewById(R.id.fx_cate_vicinity_item_name);
        redPacketIcon = (ImageView) itemView.findViewById(R.id.cmd_red_packet_icon);
        pkIcon = (ImageView) itemView.findViewById(R.id.fx_live_list_item_pk_icon);
        //负反馈
        shadowView = itemView.findViewById(R.id.living_shadow);
        reportView = (TextView) itemView.findViewById(R.id.tv_negative_report);
        closeIcon = (ImageView) itemView.findViewById(R.id.fx_iv_live_close);
        singerView = (TextView) itemView.findViewById(R.id.fx_cate_vicinity_item_singer);
        tagImage = (ImageView) itemView.findViewById(R.id.fx_cate_vicinity_item_tag_image);
    }

    static {
        screenMinSide = Math.min(DensityUtils.getScreenWidth(AppActivityManager.getContext()), DensityUtils.getScreenHeight(AppActivityManager.getContext()));
        // Both paddings are 10 dp in pixels, e.g. 30 px at density 3.
        itemPadding = DensityUtils.dip2px(AppActivityManager.getContext(), 10.0f);
        itemPaddingTop = DensityUtils.dip2px(AppActivityManager.getContext(), 10.0f);
    }

    public TextView getReportView() {
        return reportView;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public void bindRoom(HomeRoom room, int position, CategoryConfig config) {
        // Layout runs first so width and padding are set before any content is bound.
        applyLayout(room);
        itemView.setTag(position);
        bindName(room);
        bindCover(room);
        bindLabels(room);
        bindDistance(room);
        // A null config turns the negative-feedback controls off.
        boolean showNegFeed = config != null && config.isShowNegativeReport();
        applyActions(room, showNegFeed);
        bindRedPacket(room);
    }

    private void applyActions(HomeRoom room, boolean showNegFeed) {
        RoomScaleHelper.applyActionVisibility(shadowView, reportView, closeIcon, showNegFeed);
    }

    private void bindName(HomeRoom room) {
        String name = room.getNickName();
        // Only null is replaced; an empty name is passed on as it is.
        if (name == null) {
            name = "";
        }
        CategoryTextUtils.bindNameAndSinger(nameView, singerView, name, room.isOfficialSinger(), room.getSingerExt());
    }

    private void bindCover(HomeRoom room) {
        RoomScaleHelper.loadCover(coverImage, room.getImgPath());
    }

    private void bindLabels(HomeRoom room) {
        // All three label views are hidden first so a recycled cell shows no labels from its
        // previous room; LabelHelper then shows whatever the new room's tags need.
        labelView.setVisibility(View.GONE);
        newLabelView.setVisibility(View.GONE);
        tagImage.setVisibility(View.GONE);//贴片
        if (room.canShowNewLabel()) {
            LabelHelper.bindLabels(room.tags, null,tagImage);
            LabelHelper.bindLabels(room.tags, newLabelView, null,tagImage);
        }
    }

    private void bindDistance(HomeRoom room) {
        // A distance of zero or less gets the same within-1-km text as short distances.
        if (room.getDistance() > 0) {
            double dis = room.getDistance();
            // Within the limit, distances of 1 km or more get two decimals: 2.5 becomes "2.50"
            // before formatDistance and the "km" suffix. Below 1 km a fixed within-1-km text is
            // used.
            if (dis <= CommonConstants.getNearbyDistanceLimit()) {
                if (dis >= 1) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String d = CategoryTextUtils.formatDistance(df.format(dis));
                    distanceView.setText(d + "km");
                } else { // 小于1km,显示1km内
                    distanceView.setText("1km内");
                }
            } else if (dis > CommonConstants.getNearbyDistanceLimit()) {
                // Beyond the limit the city name is shown instead, with a fixed placeholder text
                // when the name is empty or CategoryTextUtils rejects it.
                if (TextUtils.isEmpty(room.getCityName())) {
                    distanceView.setText("火星");
                } else {
                    String city = room.getCityName();
                    if (CategoryTextUtils.isInvalidCity(city)) {
                        distanceView.setText("火星");
                    } else {
                        distanceView.setText(city);
                    }
                }
            }
        } else {
            distanceView.setText("1km内");
        }
    }

    public void bindRedPacket(HomeRoom room) {
        RedPacketHelper.showTwoIcons(pkIcon, redPacketIcon, room.getIcons());
    }

    private void applyLayout(HomeRoom room) {
        if (parentGroup == null) {
            return;
        }
        // Each cell takes a third of the usable width: a 1080 px shorter side, no parent padding
        // and 30 px itemPadding give width 360 and imageWidth 330.
        int width = (screenMinSide - parentGroup.getPaddingLeft() - parentGroup.getPaddingRight()) / 3;
        int imageWidth = width - itemPadding;
        int paddingTop = itemPaddingTop;
        // Column 0 pads 30 left and 0 right, column 1 splits 30 into 15 and 15, and column 2 pads
        // 30 right and 0 left. The outer columns keep itemPadding on their outer side. Integer
        // division drops an odd pixel in the middle column.
        int position = listener.getColumnIndex(room) % 3;
        int paddingLeft;
        int paddingRight;
        if (position == 0) {
            paddingLeft = itemPadding;
            paddingRight = width - paddingLeft - imageWidth;
        } else if (position == 1) {
            paddingRight = paddingLeft = (width - imageWidth) / 2;
        } else {
            paddingRight = itemPadding;
            paddingLeft = width - paddingRight - imageWidth;
        }
        itemView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        // The width is written directly into the existing layout params.
        itemView.getLayoutParams().width = width;
        View coverLayout = itemView.findViewById(R.id.fx_cate_vicinity_item_cover_layout);
        ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
        // The cover area is as tall as imageWidth, which makes the cover square.
        params.height = imageWidth;
    }
}
