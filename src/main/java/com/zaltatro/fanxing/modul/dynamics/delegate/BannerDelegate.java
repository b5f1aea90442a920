/*
 * Keeps one TextView in step with two inputs: the first red packet from the square request and a
 * running count of unread interactions. refresh, updateOffset and a tap without a packet all end
 * in show, which hides the strip when there is no packet and no positive count.
 * handleCommentAction writes the strip's text itself and only sets collapsed, so its text lasts
 * until the next show call replaces it. The view is looked up once in the constructor, so the
 * fragment's view must exist by then; without it the strip never shows.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The strip over the follow and hot feeds: a star's red packet to grab (a tap claims it), or the
 * comment a dynamic asks for, with the count of unread interactions.
 */
public class BannerDelegate extends BaseDynamicsDelegate {
    private final int type;
    private OnBannerClickListener listener;
    private TextView bannerView;
    private int commentCount;
    /**
     * When true the count is left out of the text; a tap with no packet flips it.
     */
    private boolean collapsed;
    private JSONObject packet;

    public interface OnBannerClickListener {
        void onBannerClick(String dynamicId, String orderId, String hb_rec_url, long starKugouId, String starLogo, String starName);
    }

    public BannerDelegate(BaseDynamicsFragment fragment, int type) {
        super(fragment);
        this.type = type;
        View root = fragment.getView();
        // A null root or a missing id leaves bannerView null, and the later methods then return
        // early.
        bannerView = root == null ? null : (TextView) root.findViewById(R.id.fa_dynamics_banner);
        if (bannerView != null) {
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerTapped();
                }
            });
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** The follow (1) and hot (2) feeds show the stars' red packets waiting to be grabbed. */
    public void refresh(Activity activity) {
        // Only types 1 and 2 ask for packets; any other type returns before sending.
        if ((type != 1 && type != 2) || bannerView == null) {
            return;
        }
        HttpRequestBuilder.create().setUrl("https://api1.service.example/fxservice/fx_activity_service/red_packet/square").get()
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (isHostInvalid()) {
                            return;
                        }
                        JSONArray list = json.optJSONArray("list");
                        // Only the first packet is kept; a missing or empty list sets packet to
                        // null, clearing an earlier one.
                        packet = list == null ? null : list.optJSONObject(0);
                        // A reply without unread keeps the current count.
                        commentCount = json.optInt("unread", commentCount);
                        show();
                    }

                    // A failed request leaves packet, count and text as they were.
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }

    private void onBannerTapped() {
        // With both a packet and a listener the tap claims it; otherwise, a packet with no
        // listener included, the tap toggles the count display.
        if (packet != null && listener != null) {
            listener.onBannerClick(packet.optString("dynamicId"), packet.optString("orderId"), packet.optString("hbRecUrl"),
                    packet.optLong("starKugouId"), packet.optString("starLogo"), packet.optString("starName"));
        } else {
            collapsed = !collapsed;
            show();
        }
    }

    /** A dynamic asks for a comment (a red packet to grab by commenting): the strip says so. */
    public void handleCommentAction(CommentAction action) {
        if (action == null || bannerView == null) {
            return;
        }
        // showComment false collapses the count; the text set below stays only until the next show
        // call.
        collapsed = !action.showComment;
        bannerView.setVisibility(View.VISIBLE);
        // Without starInfo the name is empty, so the message still reads whole.
        String name = action.starInfo != null ? action.starInfo.nickName : "";
        bannerView.setText(action.showInput ? "评论" + name + "的动态即可抢红包" : "查看" + name + "的动态评论");
    }

    /** n interactions were read. */
    public void updateOffset(int n) {
        // Clamped at 0: e.g. 3 unread and n 5 gives 0, which hides the strip when no packet is
        // held.
        commentCount = Math.max(0, commentCount - n);
        show();
    }

    private void show() {
        if (bannerView == null) {
            return;
        }
        if (packet == null && commentCount <= 0) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        // E.g. a packet and 4 unread, not collapsed: the star name with the claim text, two
        // spaces, then 4 and the count label; with no packet the text starts with the count.
        String text = packet != null ? packet.optString("starName") + "发了红包，点击领取" : "";
        if (commentCount > 0 && !collapsed) {
            text += (text.isEmpty() ? "" : "  ") + commentCount + "条新互动";
        }
        bannerView.setText(text);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isBannerVisible() {
        // False when the view is missing or is hidden or gone.
        return bannerView != null && bannerView.getVisibility() == View.VISIBLE;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
