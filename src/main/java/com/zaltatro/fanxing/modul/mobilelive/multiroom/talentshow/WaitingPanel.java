/*
 * A delegate whose view may arrive as a ViewStub. attachView inflates the stub and binds the
 * delegate to the inflated panel; showWaiting makes the panel visible with the given text, and
 * dismiss hides it.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;

public class WaitingPanel extends BaseDelegate {

    /** The star's wait for a talent show to begin: a line over the stream with the show's notice. */
    private TextView waitingView;

    public WaitingPanel(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    @Override
    public void attachView(View view) {
        // A ViewStub can be inflated only once, so a second attachView must pass the inflated
        // panel, not the same stub.
        View panel = view instanceof ViewStub ? ((ViewStub) view).inflate() : view;
        super.attachView(panel);
        waitingView = (TextView) panel.findViewById(R.id.fx_talent_show_waiting_text);
    }

    public void showWaiting(String msg) {
        // Unlike dismiss, this has no null check on rootView, so it needs attachView to have run.
        rootView.setVisibility(View.VISIBLE);
        waitingView.setText(msg);
    }

    public void showNotice(String multiId, String msg) {
        showWaiting(msg);
    }

    public void dismiss() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /** The notice when no wait is shown. */
    public static void showDefaultNotice(Context context) {
        FxToast.show(context, "才艺秀即将开始，请做好准备");
    }
}
