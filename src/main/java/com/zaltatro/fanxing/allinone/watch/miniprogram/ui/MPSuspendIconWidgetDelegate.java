/*
 * The plain card for a running mini program. createView inflates the shared card layout, and
 * bindView fills it from the entity held by BaseMPWidgetDelegate: the title is set to the entity's
 * name, and the logo is loaded into the card's image.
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

/** The plain card: the app's logo and name. */
public class MPSuspendIconWidgetDelegate extends BaseMPWidgetDelegate {

    public MPSuspendIconWidgetDelegate(Activity activity, LiveMediaController roomContext, MPWidgetCallback callback,
            MPRunningWidget widget, FloatViewAnchor container, boolean isHost) {
        super(activity, roomContext, callback, widget, container, isHost);
    }

    @Override
    protected View createView(ViewGroup root) {
        // attachToRoot is false, so attaching the view is left to whoever receives it.
        return LayoutInflater.from(activity).inflate(R.layout.mp_suspend_card, root, false);
    }

    @Override
    protected void bindView() {
        ((TextView) contentView.findViewById(R.id.mp_suspend_card_title)).setText(entity.name);
        // A fixed placeholder colour fills the logo view while the image loads.
        FaImageLoader.withContext(activity).load(entity.logo).placeholder(R.color.fa_c_ddebee)
                .into((ImageView) contentView.findViewById(R.id.mp_suspend_card_logo));
    }
}
