/*
 * Shows a bottom-anchored dialog with a wheel of prices and hands the confirmed price to a
 * PriceSelectListener. The activity is held weakly, and show() does nothing once it is gone. The
 * first show() builds the dialog, buttons, wheel and adapter; later calls only push a new price
 * list into that adapter and show the same dialog again. Each wheel move copies the current row
 * into the adapter's selected index, and confirm reads the price back from there. After reset()
 * the dialog is rebuilt on the next show, but with the listener dropped no price is delivered.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat.pricedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.allinone.common.widget.wheel.WheelView;
import com.zaltatro.fanxing.core.modul.user.ui.chat.pricewheel.PriceWheelAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 聊天定价
 *
 */
public class PriceDialog implements View.OnClickListener {

    private Dialog dialog;
    private WheelView wheel;
    private Button confirmButton, cancelButton;
    private PriceSelectListener listener;
    /**
     * The wheel shows five rows at once.
     */
    private final int visibleItemCount = 5;

    private PriceWheelAdapter adapter;
    /**
     * Every use dereferences or checks get(), so the dialog never needs the activity to outlive
     * its caller.
     */
    private WeakReference<Activity> activityRef;

    public PriceDialog(Activity activity, PriceSelectListener listener) {
        super();
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;
    }

    public void show(List<Integer> prices) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // createContentView also assigns wheel, buttons and adapter, so it must run before the
        // adapter check below; on the first show that check therefore always passes.
        if (dialog == null) {
            dialog = new Dialog(activityRef.get(), R.style.Fanxing_Custom_Dialog);
            View contentView = createContentView();
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog spans the full screen width and slides in at the bottom.
            lp.width = DensityUtils.getScreenWidth(activityRef.get());
            window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        // Replacing the list does not reset the adapter's selected index, so a shorter new list
        // can leave it pointing past the end.
        if (adapter != null) {
            adapter.setPrices(prices);
        }
        dialog.show();
    }

    private View createContentView() {
        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.fa_chat_price_setting_dialog, null);
        wheel = (WheelView) view.findViewById(R.id.fa_price_wheel);
        cancelButton = (Button) view.findViewById(R.id.fa_price_cancel);
        confirmButton = (Button) view.findViewById(R.id.fa_price_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        wheel.setVisibleItems(visibleItemCount);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onWheelChanged(wheel);
            }
        });
        adapter = new PriceWheelAdapter(activityRef.get());
        wheel.setViewAdapter(adapter);
        //默认选中第三项
        wheel.setCurrentItem(2);
        return view;
    }

    /**
     * getIndex returns its argument unchanged, so the selected index ends up equal to the wheel's
     * current item: moving to row 3 selects prices.get(3). Cyclic scrolling is switched off again
     * on every change.
     */
    private void onWheelChanged(WheelView wheel) {
        PriceWheelAdapter adapter = (PriceWheelAdapter) wheel.getViewAdapter();
        adapter.setSelectedIndex(adapter.getIndex(wheel.getCurrentItem()));
        wheel.setCyclic(false);
    }

    public void reset() {
        dismissDialog();
        dialog = null;
        listener = null;
    }

    /**
     * Both buttons dismiss first; confirm then reports the selected price only while the activity
     * is still alive, and otherwise drops the listener so later confirms do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fa_price_cancel:
                dismissDialog();
                break;
            case R.id.fa_price_confirm:
                dismissDialog();
                if (listener != null) {
                    if (activityRef.get() != null) {
                        // getSelectedPrice returns an Integer that is unboxed for the int
                        // parameter.
                        listener.selectPrice(adapter.getSelectedPrice());
                    } else {
                        listener = null;
                    }
                }
                break;
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface PriceSelectListener {
        void selectPrice(int price);
    }
}
