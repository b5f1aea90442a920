/*
 * A card that cycles through the float frame's texts. bindView loads the logo and starts at slide
 * 0. Each step shows one line and, when there is more than one line, posts the next step three
 * seconds later on the card view. dismiss cancels any pending step before the base dismiss runs.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.BaseMPWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPRunningWidget;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPWidgetCallback;

/** A card of slides: the app's lines one after another, every three seconds. */
public class MPSuspendSlideWidgetDelegate extends BaseMPWidgetDelegate {
    /**
     * Index of the line on show; after showSlide it is always less than the list size.
     */
    private int slide;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showSlide(slide + 1);
        }
    };

    public MPSuspendSlideWidgetDelegate(Activity activity, LiveMediaController roomContext, MPWidgetCallback callback,
            MPRunningWidget widget, FloatViewAnchor container, boolean isHost) {
        super(activity, roomContext, callback, widget, container, isHost);
    }

    @Override
    protected View createView(ViewGroup root) {
        return LayoutInflater.from(activity).inflate(R.layout.mp_suspend_card, root, false);
    }

    @Override
    protected void bindView() {
        FaImageLoader.withContext(activity).load(entity.logo).placeholder(R.color.fa_c_ddebee)
                .into((ImageView) contentView.findViewById(R.id.mp_suspend_card_logo));
        showSlide(0);
    }

    private void showSlide(int index) {
        // Any pending step is removed first, so rebinding or an early call never leaves two timers
        // running.
        contentView.removeCallbacks(next);
        if (entity == null || entity.floatFrame == null || entity.floatFrame.texts == null || entity.floatFrame.texts.isEmpty()) {
            return;
        }
        slide = index % entity.floatFrame.texts.size();
        ((TextView) contentView.findViewById(R.id.mp_suspend_card_title)).setText(entity.floatFrame.texts.get(slide));
        // A single line stays on the card with no timer.
        if (entity.floatFrame.texts.size() > 1) {
            contentView.postDelayed(next, 3000);
        }
    }

    @Override
    public void dismiss() {
        if (contentView != null) {
            contentView.removeCallbacks(next);
        }
        super.dismiss();
    }
}
