package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowTipEvent;

/** The room's tip line: shows each ShowTipEvent's message for its duration, from its making until it leaves the window. */
public class RoomTipsView extends TextView {
    /** A tip: its text, how long it shows (ms), its kind and whether a tap acts on it. */
    public static class TipInfo {
        public String message;
        public int duration;
        public int type;
        public boolean clickable;
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public RoomTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listen();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listen();
    }

    private void listen() {
        if (!EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusHolder.getDefault().unregister(this);
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(ShowTipEvent event) {
        if (event == null || event.tipInfo == null) {
            return;
        }
        setText(event.tipInfo.message);
        setClickable(event.tipInfo.clickable);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, event.tipInfo.duration);
    }
}
