/*
 * Shows a rotating list of banner entries in a list row through a ViewFlipper that holds two item
 * pages. setBanners copies the list and binds its first entry into whichever page is current.
 * While more than one entry exists, a Handler fires every 3000 ms, advances the flipper and binds
 * the next queued entry into the page that just became current, so the two pages take turns and
 * only the one sliding in is rebound. The queue refills from the banner list whenever it runs dry,
 * cycling the entries in order. A tap reads the entity stored as the page's tag and passes it to
 * onBannerClick.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 资源位 [Banner 翻转器]
 *
 */
public class BannerFlipper extends CategoryListAdapter.CategoryViewHolder {

    private ViewFlipper flipper;
    private BannerItemHolder firstItem;
    private BannerItemHolder secondItem;
    /**
     * Holds the full list from the last non-empty setBanners call; bannerQueue is refilled from
     * it.
     */
    private List<BannerIndexEntity> banners = new ArrayList<>();
    private Activity activity;
    /**
     * Created during field initialization with a weak reference back to this holder; the
     * no-argument Handler constructor ties it to the looper of the thread that builds the holder.
     */
    private BannerFlipHandler flipHandler = new BannerFlipHandler(this);

    public BannerFlipper(View view, Activity activity, int tabId) {
        super(view, tabId);
        this.activity = activity;

        // The order matters, because setupAnimations uses the flipper that bindViews looks up.
        setupLayout(view);
        bindViews(view);
        setupAnimations();
    }

    private void setupLayout(View view) {
        // This is 5 dp in pixels, and the padding and height are multiples of it. At density 2.0,
        // space is 10 px, which gives 20 px padding on the left, top and right and a row 120 px
        // tall.
        int space = DensityUtils.dip2px(view.getContext(), 5f);
        view.setPadding(space * 2, space * 2, space * 2, 0);

        // The -1 width is MATCH_PARENT. The height is fixed at 60 dp rather than measured, so the
        // row keeps one size whatever the banner content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, space * 12);
        params.bottomMargin = DensityUtils.dip2px(view.getContext(), 13f);
        view.setLayoutParams(params);
    }

    private void bindViews(View view) {
        flipper = view.findViewById(R.id.fx_flipper);

        // The two layouts are the flipper's two pages, and each gets its own holder with its own
        // image, texts and action label.
        View layout1 = view.findViewById(R.id.fx_layout1);
        View layout2 = view.findViewById(R.id.fx_layout2);

        ImageView img1 = view.findViewById(R.id.fx_banner_img1);
        ImageView img2 = view.findViewById(R.id.fx_banner_img2);

        TextView title1 = view.findViewById(R.id.fx_banner_title1);
        TextView title2 = view.findViewById(R.id.fx_banner_title2);

        TextView sub1 = view.findViewById(R.id.fx_banner_subtitle1);
        TextView sub2 = view.findViewById(R.id.fx_banner_subtitle2);

        TextView btn1 = view.findViewById(R.id.fx_banner_action1);
        TextView btn2 = view.findViewById(R.id.fx_banner_action2);

        firstItem = new BannerItemHolder(layout1, img1, title1, sub1, btn1);
        secondItem = new BannerItemHolder(layout2, img2, title2, sub2, btn2);
    }

    private void setupAnimations() {
        // The incoming page moves along Y from one of its own heights below its resting place up
        // to it, so it rises in from the bottom over 500 ms.
        Animation slideLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideLeft.setDuration(500);

        // The outgoing page moves from rest to one of its own heights above, so it leaves through
        // the top while the incoming one rises.
        Animation slideRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        slideRight.setDuration(500);

        flipper.setInAnimation(slideLeft);
        flipper.setOutAnimation(slideRight);
    }

    public void startAutoFlip() {
        // A single banner never rotates, and an empty list has nothing to show.
        if (banners.size() <= 1) return;

        // Clearing pending messages first keeps repeated calls from stacking several 3000 ms
        // loops.
        flipHandler.removeCallbacksAndMessages(null);
        flipHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void stopAutoFlip() {
        // Removing the pending message ends the self-reposting loop in BannerFlipHandler.
        flipHandler.removeCallbacksAndMessages(null);
    }

    public void setBanners(List<BannerIndexEntity> list) {
        // Null or empty input is ignored, which leaves the previous banners and flip state in
        // place.
        if (list == null || list.size() <= 0) return;

        banners.clear();
        banners.addAll(list);
        // Resetting the queue shows the first entry of the new list right away instead of
        // continuing the old order.
        showBanner(true);

        if (banners.size() > 1) {
            startAutoFlip();
        } else {
            stopAutoFlip();
        }
    }

    public void showBanner(boolean resetQueue) {
        // Passing true restarts the cycle at the first banner, while false continues it and
        // refills only after every entry has been taken. With A, B, C, setBanners binds A, the
        // flips then bind B and C, and the refill gives A again.
        if (resetQueue) {
            bannerQueue.clear();
            bannerQueue.addAll(banners);
        } else if (bannerQueue.isEmpty()) {
            bannerQueue.addAll(banners);
        }

        // The entry is taken from the queue even when there is no current view, so in that case
        // the entry is skipped for this round.
        BannerIndexEntity next = bannerQueue.poll();
        View current = flipper.getCurrentView();

        if (next != null && current != null) {
            // This binds into whichever page the flipper now shows; after showNext, that is the
            // page just brought in.
            if (current == firstItem.getRootView()) {
                firstItem.bindEntity(next);
            } else {
                secondItem.bindEntity(next);
            }
        }
    }

    public void onBannerClick(BannerIndexEntity entity) {
        if (entity == null) return;

        // The focus id is reported twice, once as a parameter of a shared click event and once
        // inside a per-banner event name, before the entity goes to
        // AppActivityManager.handleBanner.
        Statistics.onEvent(activity, Statistics.EVENT_BANNER_CLICK, String.valueOf(entity.getFocusId()));
        Statistics.onEvent(activity, Statistics.EVENT_BANNER_FOCUS_PREFIX + entity.getFocusId());
        AppActivityManager.handleBanner(activity, entity);

        // The extra live-room click event is sent only for type 1 entries that carry a non-zero
        // room id.
        if (1 == entity.getType()
                && entity.getRoomId() != 0) {
            Statistics.onEvent(activity, "fx2_homepage_liveroom_click");
        }
    }

    /**
     * Per instance, so each BannerFlipper keeps its own order. showBanner refills it from this
     * instance's banners when it is empty.
     */
    private LinkedList<BannerIndexEntity> bannerQueue = new LinkedList<>();

    /**
     * The class is static and holds only a weak reference, so pending messages do not keep the
     * holder, and through it the activity, from being collected.
     */
    private static class BannerFlipHandler extends Handler {
        private WeakReference<BannerFlipper> ownerRef;

        BannerFlipHandler(BannerFlipper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BannerFlipper flipper = ownerRef.get();
            // Returning without reposting ends the loop for good once the holder is collected or
            // its activity is finishing or destroyed; only a new startAutoFlip call restarts it.
            if (flipper == null || flipper.isActivityGone() || flipper.flipper == null)
                return;

            // The flipper advances first and the entry is bound second, so the entry lands on the
            // page that is now current.
            flipper.flipper.showNext();
            flipper.showBanner(false);
            // The handler reposts itself, so flipping continues every 3000 ms until stopAutoFlip
            // clears it.
            sendEmptyMessageDelayed(0, 3000);
        }
    }

    private boolean isActivityGone() {
        if (activity.isFinishing()) return true;

        // Activity.isDestroyed exists only from API 17, so older releases check isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }

        return false;
    }

    /**
     * This is an inner class so that its click handling can reach onBannerClick and its image
     * loading can use the outer activity.
     */
    private class BannerItemHolder {
        private View rootView;
        private ImageView imageView;
        private TextView titleView, subtitleView, actionView;

        //@formatter:off
        BannerItemHolder(View rootView, ImageView imageView, TextView titleView, TextView subtitleView, TextView actionView) {
            this.rootView = rootView;
            this.imageView = imageView;
            this.titleView = titleView;
            this.subtitleView = subtitleView;
            this.actionView = actionView;

            // The listener sits on the page root, and the entity comes from the root's tag, which
            // bindEntity sets.
            rootView.setOnClickListener(view -> onItemClick(view));
        }
        //@formatter:on

        private void onItemClick(View view) {
            if (!AbilityHelper.isClickable()) return;

            // Before the first bindEntity the tag is unset, so taps on an unbound page do nothing.
            if (view.getTag() != null && view.getTag() instanceof BannerIndexEntity) {
                BannerIndexEntity entity = (BannerIndexEntity) view.getTag();
                onBannerClick(entity);
            }
        }

        View getRootView() {
            return rootView;
        }

        void bindEntity(BannerIndexEntity entity) {
            subtitleView.setText(entity.getSubTitle());
            titleView.setText(entity.getTitle());

            // Pages are reused across entries, so the action label is hidden explicitly when an
            // entry has no button title rather than keeping the previous entry's text.
            if (TextUtils.isEmpty(entity.getButtonTitle())) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(entity.getButtonTitle());
            }

            // The placeholder covers the image until loading finishes, so the previous banner's
            // picture does not stay on the reused page.
            ImageLoader.with(activity)
                    .load(entity.getImage())
                    .placeholder(R.drawable.fx_banner_default_bg)
                    .into(imageView);

            // The tag is set last, so a tap resolves to the entry whose texts and image were just
            // bound.
            rootView.setTag(entity);
        }
    }
}
