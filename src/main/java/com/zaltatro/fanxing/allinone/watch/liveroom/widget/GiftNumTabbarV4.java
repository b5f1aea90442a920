/*
 * Builds a horizontal strip of equal-width text tabs from a list of items and keeps one
 * highlighted. setItems rebuilds every tab and then reapplies the stored selected index, so the
 * selection may be set before or after the items. A tap first moves the highlight through
 * setSelectedIndex, then passes the tab's position and text to the listener if one is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of gift-count tabs; the selected one is highlighted and a tap tells the listener its text. */
public class GiftNumTabbarV4 extends LinearLayout {
    /**
     * Kept in the same order as the child views; setSelectedIndex walks this list to restyle every
     * tab.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab is highlighted after the first setItems. It is not bounded: an
     * index past the end leaves every tab plain.
     */
    private int selectedIndex;

    public static class NumItem {
        public String text;

        public NumItem(String text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, String text);
    }

    public GiftNumTabbarV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<NumItem> items) {
        // Both the child views and the tab list are emptied, so no tab from an earlier list stays
        // styled or clickable.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click handler keeps its own position.
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(items.get(i).text);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(position);
                    if (listener != null) {
                        listener.onTabSelected(position, tab.getText().toString());
                    }
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 splits the row evenly; four items each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Restyles the freshly built tabs, which were created without any highlight.
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            // Only the tab at index gets the selected state and the highlight text and background.
            // Every other tab gets the plain text color and a transparent background.
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#FF4E6B") : Color.parseColor("#666666"));
            tab.setBackgroundColor(i == index ? Color.parseColor("#FFE6EA") : Color.TRANSPARENT);
        }
    }
}
