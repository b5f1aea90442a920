/*
 * Shows one dynamic passed in through the intent and lets the user send gifts to its star or claim
 * its red packet. The two start methods build the intent, and the second one does so from bare ids
 * by making a minimal item and star record. onCreate reads the extras and closes the screen when
 * no item came. It then wires the buttons and the gift listener and logs a show statistic. The
 * gift dialog and red packet delegate live as long as the screen and are freed in onDestroy.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicStatistics;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.HighLightStatistics;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicGiftDialog;
import com.zaltatro.fanxing.modul.dynamics.delegate.RedPacketDelegate;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsDeleteEvent;

/**
 * One dynamic: its text and counts, gifts to its star and, for a red-packet dynamic, the claim.
 * Gifts sent here raise the dynamic's gift count in every list.
 */
public class DynamicDetailActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; its giftCnt is raised locally as gifts are sent.
     */
    private DynamicsDetailEntity.DynamicsItem item;
    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * Mapped to the statistics page type and handed to the gift dialog.
     */
    private int sourceType;
    private DynamicGiftDialog giftDialog;
    private RedPacketDelegate redPacketDelegate;
    private TextView countsView;

    /** From a list row; shareSource says which part of the row was tapped. */
    public static void start(Context context, int sourceType, DynamicsDetailEntity.DynamicsItem item,
            DynamicsDetailEntity.StarInfo starInfo, boolean isSelf, boolean guard, boolean inPendingList, int shareSource) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("item", item);
        intent.putExtra("star_info", starInfo);
        intent.putExtra("is_self", isSelf);
        intent.putExtra("share_source", shareSource);
        context.startActivity(intent);
    }

    /** From a dynamic's id and its star's room (the feed's links). */
    public static void start(Context context, int sourceType, String dynamicId, long roomId, long kugouId, int source, String extra) {
        // Only the ids are filled in; the star record gets the same kugouId as the item, plus the
        // room id.
        DynamicsDetailEntity.DynamicsItem item = new DynamicsDetailEntity.DynamicsItem();
        item.id = dynamicId;
        item.kugouId = kugouId;
        DynamicsDetailEntity.StarInfo starInfo = new DynamicsDetailEntity.StarInfo();
        starInfo.kugouId = kugouId;
        starInfo.roomId = roomId;
        start(context, sourceType, item, starInfo, false, false, false, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("动态详情");
        setTitleBarEnabled(true);
        setContentView(R.layout.fa_dynamic_detail_activity);
        item = (DynamicsDetailEntity.DynamicsItem) getIntent().getSerializableExtra("item");
        starInfo = (DynamicsDetailEntity.StarInfo) getIntent().getSerializableExtra("star_info");
        sourceType = getIntent().getIntExtra("source_type", 0);
        // Without an item nothing below runs, which is why onDestroy checks giftDialog for null.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.fa_dynamic_detail_name)).setText(starInfo == null ? "" : starInfo.nickName);
        ((TextView) findViewById(R.id.fa_dynamic_detail_content)).setText(item.contentTitle);
        countsView = (TextView) findViewById(R.id.fa_dynamic_detail_counts);
        showCounts();
        findViewById(R.id.fa_dynamic_detail_gift_btn).setOnClickListener(this);
        View redPacketButton = findViewById(R.id.fa_dynamic_detail_red_packet_btn);
        // The button shows only when the item has a red packet, and onClick relies on this when it
        // reads item.redPacket.packetId.
        redPacketButton.setVisibility(item.redPacket != null ? View.VISIBLE : View.GONE);
        redPacketButton.setOnClickListener(this);
        redPacketDelegate = new RedPacketDelegate(this);
        giftDialog = new DynamicGiftDialog(this);
        giftDialog.setGiftSentListener(new DynamicGiftDialog.GiftSentListener() {
            @Override
            public void onGiftSent(String dynamicId, int count) {
                // Example: giftCnt 5 and 3 gifts sent gives 8. The new total is posted, not the 3,
                // so every list can take it as it is.
                item.giftCnt += count;
                showCounts();
                EventBusHolder.getDefault().post(new DynamicsDeleteEvent(dynamicId, item.giftCnt));
            }
        });
        // A highlight item logs the highlight show event with a detail record built from its id
        // and highDetail; any other item logs the plain show event.
        int pageType = DynamicStatistics.mapSourceType(sourceType);
        if (item.highDetail != null) {
            HighLightDetailEntity.DetailEntity detail = new HighLightDetailEntity.DetailEntity();
            detail.id = item.id;
            detail.highDetail = item.highDetail;
            HighLightStatistics.onEvent(this, "fx_dynamics_highlight_detail_show", detail, item.contentTitle, pageType);
        } else {
            DynamicStatistics.onEvent(this, "fx_dynamics_detail_show", item, pageType);
        }
    }

    private void showCounts() {
        // Rebuilt whole from the item's three counts, so calling it after any change keeps the
        // line current.
        countsView.setText("点赞 " + item.likeCnt + "  评论 " + item.commentCnt + "  礼物 " + item.giftCnt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fa_dynamic_detail_gift_btn) {
            giftDialog.showGiftDialog(sourceType, item.id, starInfo);
        } else if (v.getId() == R.id.fa_dynamic_detail_red_packet_btn && starInfo != null) {
            redPacketDelegate.receivePacket(item.id, item.redPacket.packetId, null, starInfo.kugouId, starInfo.userLogo,
                    starInfo.nickName, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Both objects are set together after the early return in onCreate, so a non-null gift
        // dialog means the delegate exists too.
        if (giftDialog != null) {
            giftDialog.onDestroy();
            redPacketDelegate.release();
        }
        super.onDestroy();
    }
}
