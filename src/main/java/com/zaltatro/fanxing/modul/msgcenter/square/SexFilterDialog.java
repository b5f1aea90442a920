/*
 * Shows a drop-down of three sex choices below an anchor and reports the one tapped. Each call to
 * show builds a new PopupWindow with one centered row per label. A row's index is its sex code (0
 * SEX_ALL, 1 SEX_MALE, 2 SEX_FEMALE), so LABELS must stay in that order.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SexFilterDialog {
    public static final int SEX_ALL = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    private static final String[] LABELS = {"\u5168\u90e8", "\u7537\u751f", "\u5973\u751f"};

    private final Activity activity;
    private SexFilterListener listener;

    private SexFilterDialog(Activity activity) {
        this.activity = activity;
    }

    public static SexFilterDialog create(Activity activity) {
        return new SexFilterDialog(activity);
    }

    public SexFilterDialog setListener(SexFilterListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor, int selectedSex) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The last argument makes the popup focusable.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy of the loop index, so each click handler reports its own row's code.
            final int sex = i;
            TextView item = new TextView(activity);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            // Marks the row that equals selectedSex, and a value outside 0..2 marks no row.
            item.setSelected(i == selectedSex);
            item.setPadding(40, 20, 40, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, and with no listener a tap only
                    // closes it.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onSexSelected(sex);
                    }
                }
            });
            layout.addView(item);
        }
        // The popup drops below the anchor with no offset and lines up with the anchor's end edge.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public interface SexFilterListener {
        void onSexSelected(int sex);
    }
}
