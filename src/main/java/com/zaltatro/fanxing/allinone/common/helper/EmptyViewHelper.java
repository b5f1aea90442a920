/*
 * attach creates a centered gray state TextView, hidden at first, and inserts it into the
 * content's parent at full size, directly after the content. showEmpty and showError then set its
 * text, top image and click handling and swap visibility with the content; showContent swaps back.
 * Before attach, all three do nothing.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Puts an empty/error view next to a content view and switches between the two. */
public class EmptyViewHelper {
    private final Context context;
    private View contentView;
    private TextView stateView;
    private String emptyText = "暂无数据";
    private int emptyImage;
    private int emptyType;
    private View.OnClickListener retryListener;

    public EmptyViewHelper(Context context) {
        this.context = context;
    }

    public void attach(View root, View content) {
        contentView = content;
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextSize(14);
        stateView.setTextColor(0xff999999);
        stateView.setVisibility(View.GONE);
        // The content must already be inside a ViewGroup at this point, or the cast and parent
        // lookup fail.
        ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(stateView, parent.indexOfChild(content) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty() {
        show(emptyText, emptyImage, null);
    }

    public void showError(String msg) {
        // A null or empty message falls back to the default failure text. The retry suffix is
        // always added, and only this state gets the retry listener.
        show((msg == null || msg.isEmpty() ? "加载失败" : msg) + "，点击重试", 0, retryListener);
    }

    private void show(String text, int image, View.OnClickListener listener) {
        if (stateView == null) {
            return;
        }
        stateView.setText(text);
        // An image id of 0 sets no drawable, so the error state shows text only.
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        stateView.setOnClickListener(listener);
        // setOnClickListener makes the view clickable even when given null, so this line turns
        // clickability back off for the empty state.
        stateView.setClickable(listener != null);
        stateView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }
}
