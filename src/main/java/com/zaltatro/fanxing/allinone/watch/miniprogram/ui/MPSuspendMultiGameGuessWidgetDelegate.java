/*
 * A game-guess card. bindView titles it with the float frame's title, or with the app name when
 * the frame or its title is null; in multi mode, a fixed short label replaces that title. The logo
 * loads as on the plain card. setMultiMode can be called before or after binding.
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

/** A game-guess card: the guess's question; beside other apps it shows the short form. */
public class MPSuspendMultiGameGuessWidgetDelegate extends BaseMPWidgetDelegate {
    private boolean multiMode;

    public MPSuspendMultiGameGuessWidgetDelegate(Activity activity, LiveMediaController roomContext, MPWidgetCallback callback,
            MPRunningWidget widget, FloatViewAnchor container, boolean isHost) {
        super(activity, roomContext, callback, widget, container, isHost);
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        // Before the card has both a view and an entity, only the flag is stored and the next
        // bindView uses it. After that, the title is redrawn at once.
        if (contentView != null && entity != null) {
            bindView();
        }
    }

    @Override
    protected View createView(ViewGroup root) {
        return LayoutInflater.from(activity).inflate(R.layout.mp_suspend_card, root, false);
    }

    @Override
    protected void bindView() {
        // For example, a floatFrame whose title is null, with the name set, makes the name the
        // title.
        String title = entity.floatFrame != null && entity.floatFrame.title != null ? entity.floatFrame.title : entity.name;
        ((TextView) contentView.findViewById(R.id.mp_suspend_card_title)).setText(multiMode ? "竞猜中" : title);
        FaImageLoader.withContext(activity).load(entity.logo).placeholder(R.color.fa_c_ddebee)
                .into((ImageView) contentView.findViewById(R.id.mp_suspend_card_logo));
    }
}
