/*
 * Wraps one TextView for the pager. show puts either the given text or the stored default on it
 * and makes it visible. hide takes it out of layout with GONE. Each padding setter changes one
 * side and keeps the other three.
 */
package com.zaltatro.fanxing.allinone.common.pager;

import android.view.View;
import android.widget.TextView;

/** The text a paged list shows when it has nothing. */
public class EmptyView {
    private final TextView view;
    /**
     * Default shown when show receives null; setEmptyText changes it for later calls only.
     */
    private CharSequence emptyText = "暂无数据";

    /**
     * Package-private, so only code in this package creates it around the bound empty-text view.
     */
    EmptyView(TextView view) {
        this.view = view;
    }

    public void setEmptyText(CharSequence text) {
        emptyText = text;
    }

    public void setEmptyPaddingTop(int padding) {
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setEmptyPaddingBottom(int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
    }

    public void setEmptyPaddingLeft(int padding) {
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setEmptyPaddingRight(int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    void show(CharSequence text) {
        view.setText(text != null ? text : emptyText);
        view.setVisibility(View.VISIBLE);
    }

    void hide() {
        view.setVisibility(View.GONE);
    }
}
