/*
 * A vertical LinearLayout that discards and rebuilds its child rows on every refresh, inflating
 * one row from the adapter for each visible slot around currentItem. Tapping a row selects the
 * item in that slot. A touch move that travels a full row height is intercepted and converted into
 * steps of currentItem. setCurrentItem wraps or clamps the index, notifies listeners and then
 * refreshes.
 */
package com.zaltatro.fanxing.allinone.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item in the middle of the visible rows. Dragging by a row's height, or
 * tapping a row, moves the current item; the changing listeners hear each move.
 */
public class WheelView extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    /**
     * The wheel shows visibleItems/2 rows above and below the current one, so an even count such
     * as 4 still shows 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        refresh();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Past the ends the item wraps round on a cyclic wheel and stops at the end otherwise. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            // With 10 items, a cyclic wheel turns -1 into 9 and 12 into 2; a non-cyclic wheel
            // turns them into 0 and 9.
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        if (index < 0 || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        refresh();
    }

    void refresh() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            if (index < 0 || index >= count) {
                continue;
            }
            View item = adapter.getItem(index, this);
            // The click target is the unwrapped slot index, which setCurrentItem wraps or clamps;
            // tapping the row above item 0 on a cyclic wheel of 10 therefore selects 9.
            final int target = currentItem + row;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(target);
                }
            });
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        // Takes the gesture away from the rows only after a vertical move of at least one row
        // height; smaller movements stay with the rows and can still end as taps.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0
                && Math.abs(event.getY() - lastY) >= getChildAt(0).getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            // At least 1, so the division cannot be by zero before the rows are measured.
            int rowHeight = Math.max(1, getChildAt(0).getHeight());
            // Dragging up moves to later items: a 100px upward drag over 40px rows gives 2 steps,
            // and lastY moves by 80, keeping the 20px remainder for the next move.
            int steps = (int) ((lastY - event.getY()) / rowHeight);
            if (steps != 0) {
                lastY -= steps * rowHeight;
                setCurrentItem(currentItem + steps);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return true;
    }
}
