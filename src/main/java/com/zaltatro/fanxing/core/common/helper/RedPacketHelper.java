/*
 * Fetches a per-anchor red state (red packet, lucky coin, PK, game flags, icon urls) for a list of
 * anchor ids and binds it to list UI. refreshNow and scheduleRefresh post refreshTask on the
 * shared handler. The task asks idProvider for ids, joins them and sends them through
 * ListRedStateProtocol. requestCallback merges results into redStates keyed by kugou id and passes
 * message codes 13 and 14 to sendMessage with the handler. refreshStates compares current PK and
 * lucky-coin flags with the previous call to report statistics. The static helpers turn a cached
 * state into icons, remote icon images and a repeating shake animation stored in a view tag.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ListRedStateProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.ListRightIconBiEntity;
import com.zaltatro.fanxing.core.widget.CategorySubView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装红包状态接口和红包状态 UI
 */
public class RedPacketHelper extends BaseRedHelper {

    /**
     * Source-only marker for the tab key parameter; it lists no allowed values, so it adds no
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabKey {
    }

    private Context context;
    private final Handler handler;
    private UserIdsProvider idProvider;
    private long refreshDelay = 15000;
    /**
     * Entries are only added or overwritten by successful responses and are never removed here, so
     * anchors missing from a later response keep their old state.
     */
    public final Map<Long, ListRedStateEntity> redStates = new HashMap<>();
    private int tabKey;
    private int categoryId;
    private boolean released;
    /**
     * Previous-call snapshots used by refreshStates to report only changes; each call replaces
     * them wholesale.
     */
    private Map<Long, Boolean> lastLuckyCoinState = new HashMap<>();
    private Map<Long, Boolean> lastPkState = new HashMap<>();
    /**
     * Number of successful non-empty responses since construction or the last stopRefresh; it
     * gates refreshStates and isFirstLoad.
     */
    private int refreshCount = 0;
    /**
     * Set while a request is in flight so refreshTask skips overlapping runs; every callback
     * clears it.
     */
    private boolean requesting = false;

    public RedPacketHelper(Context context, Handler handler, @TabKey int tabKey, int categoryId, UserIdsProvider idProvider) {
        this.context = context;
        this.handler = handler;
        this.tabKey = tabKey;
        this.categoryId = categoryId;
        this.idProvider = idProvider;
        this.released = false;
        int utime = com.zaltatro.fanxing.allinone.common.constant.ConfigConstants.getRedStateRefreshSeconds();
        long exist = 15 * 1000;
        // Strictly above 5 seconds is required: 8 gives 8000 ms, while 5 or less falls back to
        // 15000 ms.
        this.refreshDelay = utime > 5 ? (utime * 1000) : exist;
    }

    /**
     * Only a red value of exactly 1 counts; an anchor with no cached state has no red packet.
     */
    public boolean hasRedPacket(long kugouId) {
        ListRedStateEntity entity = redStates.get(kugouId);
        return null != entity && entity.getRed() == 1;
    }

    public boolean isPk(long kugouId) {
        ListRedStateEntity entity = redStates.get(kugouId);
        return (entity != null && entity.isPK());
    }
    public boolean isDrawAndGuess(long kugouId) {
        ListRedStateEntity entity = redStates.get(kugouId);
        return (entity != null && entity.isDrawAndGuess());
    }
    public boolean isSingAndGuess(long kugouId) {
        ListRedStateEntity entity = redStates.get(kugouId);
        return (entity != null && entity.isSingAndGuess());
    }

    public boolean isLuckyCoin(long kugouId) {
        ListRedStateEntity entity = redStates.get(kugouId);
        return (entity != null && entity.isLuckyCoin());
    }

    public ListRedStateEntity getState(long kugouId) {
        return redStates.get(kugouId);
    }

    /**
     * Removing first keeps at most one refreshTask queued, so repeated calls do not stack
     * requests.
     */
    public void refreshNow() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    /**
     * refreshTask does not reschedule itself, so a caller has to call this again for each new
     * round.
     */
    public void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, refreshDelay);
        }
    }

    public void stopRefresh() {
        // Resetting the count re-enables refreshStates reporting and lets isFirstLoad become true
        // after the next success.
        refreshCount = 0;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    //刷新数据，上报红包打点
    public void refreshStates(List<CategoryBaseInfo> items) {
        // Reports only before any response has arrived or after exactly one; from the second
        // successful response on, the call does nothing.
        if (refreshCount > 1) {
            return;
        }

        if (items != null && !items.isEmpty()) {
            // Built fresh and swapped in at the end, so anchors no longer in the list drop out of
            // the snapshots.
            Map<Long, Boolean> tempPkState = new HashMap<>();
            Map<Long, Boolean> tempLuckyCoinState = new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                CategoryBaseInfo categoryAnchorItem = items.get(i);
                if (categoryAnchorItem == null) continue;
                long kugouId = categoryAnchorItem.kugouId;
                int roomId = categoryAnchorItem.roomId;
                boolean pkState = isPk(kugouId);
                boolean luckyCoinState = isLuckyCoin(kugouId);
                reportCoverIcon(luckyCoinState, roomId, tempLuckyCoinState, kugouId);
                tempPkState.put(kugouId, pkState);
                Boolean lastPkStateTmp = lastPkState.get(kugouId);
                // A null previous value means the anchor was not in the last list, so each anchor
                // is reported when first seen and again whenever its PK flag flips.
                if (lastPkStateTmp == null || pkState != lastPkState.get(kugouId)) {//状态有变化
                    reportRmScript(roomId, kugouId, pkState);
                }
            }
            lastPkState.clear();
            lastPkState.putAll(tempPkState);
            lastLuckyCoinState.clear();
            lastLuckyCoinState.putAll(tempLuckyCoinState);
        }
    }

    private void reportCoverIcon(boolean luckyCoin, int roomId, Map<Long, Boolean> tempLuckyCoinState, long kugouId) {
        // Records the state even when nothing is reported, so a change to false is remembered
        // silently and a later switch back to true reports again.
        tempLuckyCoinState.put(kugouId, luckyCoin);
        Boolean pkStateTmp = lastLuckyCoinState.get(kugouId);
        if (pkStateTmp == null || luckyCoin != pkStateTmp) {//状态有变化
            if (luckyCoin) {//有标识入口才上报
                ImStatistics.onEvent("fx_mammon_coverpage_icon_click", String.valueOf(tabKey), roomId, kugouId);
            }
        }
    }

    /**
     * True only while exactly one successful response has arrived since construction or the last
     * stopRefresh.
     */
    public boolean isFirstLoad() {
        return refreshCount == 1;
    }

    private void reportRmScript(long roomId, long kuGouId, boolean pkState) {
        ImStatistics.onEvent("fx_live_tab_rm_script_show", String.valueOf(tabKey),
                buildCidJson(pkState, categoryId), roomId, kuGouId);
    }

    public void release() {
        requesting = false;
        // stopRefresh must run before refreshTask is nulled, because removing the callback needs
        // the runnable reference. Setting released makes onSuccess ignore responses still in
        // flight.
        stopRefresh();
        this.refreshTask = null;
        idProvider = null;
        this.released = true;
    }

    public interface UserIdsProvider {
        List<Long> getUserIds();
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // idProvider is null after release. A run during a request is dropped, not retried.
            if (idProvider == null || requesting) return;
            List<Long> userIds = idProvider.getUserIds();
            // With no ids, nothing is sent and requesting stays false.
            if (userIds != null && userIds.size() > 0) {
                requesting = true;
                String ids = join(userIds, ",");
                int streamMode = 0;
                // A stream mode is sent only on tab key 2 when the config enables it; every other
                // case sends 0.
                if (tabKey == 2 && com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity.StreamModeConfig.isEnabled()) {
                    streamMode = com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity.StreamModeConfig.getStreamMode();
                }
                DebugLog.debug("RedPacketHelper", "the cid = " + categoryId + ", tabKey = "
                        + tabKey + ", streamMode = " + streamMode);
                new ListRedStateProtocol(context).request(ids, categoryId, streamMode, requestCallback);
            }
        }
    };

    /**
     * Joins elements with their string form: [11, 22, 33] with "," gives "11,22,33"; an empty list
     * gives an empty string.
     */
    public <T> String join(List<T> list, String separator) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * Both failure paths pass only code 14, while success passes 13 and then 14.
     */
    ResponseCallback<ListRedStateEntity> requestCallback = new ResponseCallback<ListRedStateEntity>() {
        @Override
        public void onNetworkError() {
            requesting = false;
            sendMessage(handler, 14);
        }

        @Override
        public void onFail(Integer errCode, String errMsg) {
            requesting = false;
            sendMessage(handler, 14);
        }

        @Override
        public void onSuccess(List<ListRedStateEntity> dataList) {
            requesting = false;
            if (released) return;
            // An empty or null list does not count as a load and sends no messages.
            if (dataList == null || dataList.isEmpty()) return;
            refreshCount++;
            for (int i = 0; i < dataList.size(); i++) {
                ListRedStateEntity entity = dataList.get(i);
                redStates.put(entity.getKugouId(), entity);
            }
            sendMessage(handler, 13);
            sendMessage(handler, 14);
        }
    };

    /**
     * Builds JSON whose quotes are preceded by literal backslashes: categoryId 7 with pkState true
     * gives {\"cid\":7,\"ispk\":1} including the backslashes.
     */
    public static String buildCidJson(boolean pkState, int categoryId) {
        return "{\\\"cid\\\":" + categoryId + ",\\\"ispk\\\":" + (pkState ? 1 : 0) + "}";
    }

    /**
     * 绑定红包图标
     *
     * @param redPacketHelper 红包帮助类
     * @param kugouId         主播id
     * @param iconView        图标
     */
    public static void bindIcon(RedPacketHelper redPacketHelper, long kugouId, ImageView iconView) {
        bindIconWithFallback(redPacketHelper, kugouId, iconView, false);
    }

    /**
     * A null view is left untouched, while a null helper hides it. The alternate icon set is used
     * only when the adapter registry reports that version, the config flag is on and the helper's
     * tab key is 2.
     */
    public static void bindIconWithFallback(RedPacketHelper redPacketHelper, long kugouId, ImageView iconView, boolean showDefaultIcon) {
        if (iconView == null) return;
        if (redPacketHelper == null) {
            iconView.setVisibility(View.GONE);
            return;
        }
        ListRedStateEntity state = redPacketHelper.getState(kugouId);
        if(AdapterRegistry.isHwVersion()&& AppConstants.isHwRedPacketIconEnabled()&&redPacketHelper.tabKey== 2){
            applyHwIcon(state, iconView, showDefaultIcon, redPacketHelper);
        }else{
            applyIcon(state, iconView, showDefaultIcon);
        }
    }

    /**
     * A red packet wins over a lucky coin. styleId stays 0 when neither was shown, which selects
     * the default envelope or hides the view. This path never touches the shake animator.
     */
    public static void applyIcon(ListRedStateEntity state, ImageView iconView, boolean showDefaultIcon) {
        int styleId = 0;
        if (state != null) {
            if (state.isRed()) {
                iconView.setImageResource(R.drawable.fx_homepage_redenvelopes);
                iconView.setVisibility(View.VISIBLE);
                styleId = 1;
            } else if (state.isLuckyCoin()) {
                iconView.setImageResource(R.drawable.fx_home_icon_wealthgod);
                iconView.setVisibility(View.VISIBLE);
                styleId = 3;
            }
        }
        if (styleId == 0) {
            if (showDefaultIcon) {
                iconView.setImageResource(R.drawable.fx_home_icon_envelope);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Red packet and lucky coin share one drawable here. When neither applies, any running shake
     * animator stored in the tag is cancelled; its end listener then resets the transforms and
     * clears the tag.
     */
    public static void applyHwIcon(ListRedStateEntity state, ImageView iconView, boolean showDefaultIcon,RedPacketHelper helper) {
        int styleId = 0;
        if (state != null) {
            if (state.isRed()||state.isLuckyCoin()) {
                iconView.setImageResource(R.drawable.hw_home_icon_redpaper);
                iconView.setVisibility(View.VISIBLE);
                styleId = 1;
            }
        }
        if (styleId == 0) {
            if (showDefaultIcon) {
                iconView.setImageResource(R.drawable.hw_home_icon_luckdraw);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            Animator animator = (Animator) iconView.getTag(R.id.fa_packet_animator);
            if(animator != null){
                animator.cancel();
            }
        }
    }
    /**
     * The tag doubles as a running flag, so each view gets at most one animation. A round waits
     * 1000 ms, rotates the parent 0, 30, -30, 0 over 500 ms, then scales the icon 1.0, 1.1, 1.0
     * over 500 ms. The end listener restarts it.
     */
    public static void startPacketAnim(ImageView iconView, CategoryAnchorItem categoryAnchorItem){
        final ViewGroup parentView = (ViewGroup) iconView.getParent();
        if (parentView == null) return;
        Animator animator = (Animator) iconView.getTag(R.id.fa_packet_animator);
        if(animator != null){
            return;
        }
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(parentView,"Rotation",0,30,-30,0).setDuration(500);
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f,1.1f,1.0f).setDuration(500);
        scaleAnim.addUpdateListener(new ScaleUpdateListener(iconView));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(1000);
        animatorSet.playSequentially(rotationAnim,scaleAnim);
        animatorSet.addListener(new PacketAnimEndListener(iconView,categoryAnchorItem));
        animatorSet.start();
        iconView.setTag(R.id.fa_packet_animator,animatorSet);
    }

    /**
     * Cancelling calls onAnimationCancel and then onAnimationEnd, so the listener also resets
     * transforms. The tag is cleared here as well.
     */
    public static void cancelPacketAnim(ImageView iconView){
        Animator animator = (Animator) iconView.getTag(R.id.fa_packet_animator);
        if(animator != null){
            animator.cancel();
            iconView.setTag(R.id.fa_packet_animator,null);
        }
    }

    private static class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Weak reference, so a long-running animator does not keep a detached view alive.
         */
        private final WeakReference<View> viewRef;

        public ScaleUpdateListener(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            View view = viewRef.get();
            if(view != null){
                Float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        }
    }

    /**
     * Restarts the animation after each natural end until it is cancelled or the repeat budget is
     * spent, then marks the item as animated.
     */
    private static class PacketAnimEndListener extends AnimatorUtils.SimpleAnimatorListener {

        private boolean cancelled;
        private final WeakReference<View> viewRef;
        /**
         * Starting at Integer.MAX_VALUE, the budget is in practice never spent, so rounds continue
         * until cancelled or the view is collected.
         */
        private int repeatCount = Integer.MAX_VALUE;
        private final CategoryAnchorItem item;

        public PacketAnimEndListener(View view, CategoryAnchorItem categoryAnchorItem) {
            viewRef = new WeakReference<>(view);
            this.item = categoryAnchorItem;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            View view = viewRef.get();
            if(view != null){
                // Resets transforms so a cancelled or finished round leaves the parent upright and
                // the view at normal size.
                if (view.getParent() instanceof View) {
                    ((View) view.getParent()).setRotation(0);
                }
                view.setScaleX(1);
                view.setScaleY(1);
                // Set by onAnimationCancel, which Android calls before onAnimationEnd, so a
                // cancelled round is not restarted.
                if(cancelled){
                    view.setTag(R.id.fa_packet_animator,null);
                } else if(repeatCount > 0){
                    // Rounds after the first wait 2000 ms instead of the initial 1000 ms, because
                    // the set's start delay is overwritten.
                    animation.setStartDelay(2000);
                    animation.start();
                    repeatCount--;
                } else {
                    item.hadRedPacketAnim = true;
                    view.setTag(R.id.fa_packet_animator,null);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }
    }
    /**
     * Returns null when no state is cached for the anchor. The command-packet flag comes from the
     * item, not from the cached state.
     */
    public ListRightIconBiEntity buildRightIconEntity(final CategoryBaseInfo d) {
        ListRedStateEntity state = this.getState(d.kugouId);
        if (state != null) {
            return new ListRightIconBiEntity(state.isPK(), state.isRed(), state.isLuckyCoin(), d.hasCmdPacket == 1, state.isDrawAndGuess(), state.isSingAndGuess());
        } else {
            return null;
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public static void showIcons(CategorySubView holder, List<String> icons) {
        if (holder == null) return;
        showTwoIcons(holder.getFirstIconView(), holder.getSecondIconView(), icons);
    }

    /**
     * Both views are hidden first, then url 0 loads into the first and url 1 into the second;
     * extra urls are ignored. A view becomes visible again only when its image load reports a
     * drawable.
     */
    public static void showTwoIcons(ImageView ivOne, ImageView ivTwo, List<String> iconUrls) {
        if (ivOne == null || ivTwo == null) return;
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(iconUrls)) return;
        for (int i = 0, size = iconUrls.size(); i < size; i++) {
            String url = iconUrls.get(i);
            if (i == 0) loadIcon(url, ivOne);
            else if (i == 1) loadIcon(url, ivTwo);
        }
    }

    /**
     * 显示一个图标
     *
     * @param ivOne     显示图标的 ImageView
     * @param ivTwo     用于隐藏的 ImageView，可为 null
     * @param iconUrls  图标 URL 列表
     */
    public static void showFirstIcon(ImageView ivOne, ImageView ivTwo, List<String> iconUrls) {
        if (ivOne == null) return;
        ivOne.setVisibility(View.GONE);
        if (ivTwo != null) {
            ivTwo.setVisibility(View.GONE);
        }
        if (CollectionUtils.isEmpty(iconUrls)) return;
        // Only index 0 is used, so the second view just stays hidden.
        for (int i = 0, size = iconUrls.size(); i < size; i++) {
            String url = iconUrls.get(i);
            if (i == 0) loadIcon(url, ivOne);
        }
    }

    public static void bindSubView(CategorySubView subView, CategoryBaseInfo item, RedPacketHelper helper) {
        if (subView == null || item == null || helper == null) return;
        ListRedStateEntity state = helper.getState(item.kugouId);
        // Anchors without cached state get both icon views hidden, so recycled views do not keep a
        // previous anchor's icons.
        if (state == null) {
            subView.getFirstIconView().setVisibility(View.GONE);
            subView.getSecondIconView().setVisibility(View.GONE);
            return;
        }
        showIcons(subView, state.getIcons());
    }

    private static void loadIcon(String url, ImageView iv) {
        if (iv == null) return;
        // An empty url clears the image and leaves the view as the caller set it, which the show
        // methods leave hidden.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.color.transparent);
            return;
        }
        com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader.with(iv.getContext())
                .placeholder(R.color.transparent)
                .load(url).listener(new com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback() {
            @Override
            public void onResult(Object data) {
                onDrawable((Drawable) data);
            }

            public void onDrawable(Drawable drawable) {
                // Visibility is set only here, when the loader hands back a drawable; a failed
                // load keeps the view hidden.
                iv.setVisibility(View.VISIBLE);
            }
        })
                .into(iv);
    }
}
