/*
 * A TextView for a tab that takes its text color from one of two color-state-list resources,
 * chosen by selection state. setSelected runs refresh again, so the color follows every change of
 * selection. Setters return this for chaining.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainDynamicTabTextView extends TextView {
    private int selectedColor;
    private int defaultColor;
    private String module;
    private String dynamicId;
    private boolean dynamicLoaded;

    public MainDynamicTabTextView(Context context) {
        super(context);
    }

    public MainDynamicTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDynamicTabTextView setSelectedColor(int colorRes) {
        this.selectedColor = colorRes;
        return this;
    }

    public MainDynamicTabTextView setDefaultColor(int colorRes) {
        this.defaultColor = colorRes;
        return this;
    }

    public MainDynamicTabTextView setModule(String module) {
        this.module = module;
        return this;
    }

    public MainDynamicTabTextView setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public MainDynamicTabTextView setDynamicLoaded(boolean loaded) {
        this.dynamicLoaded = loaded;
        return this;
    }

    public MainDynamicTabTextView setTabText(int resId) {
        // An id of 0 keeps the current text.
        if (resId != 0) {
            setText(resId);
        }
        return this;
    }

    /**
     * The argument overwrites the stored flag on each call, but the color depends only on
     * isSelected. If the chosen resource is 0 the present color stays, e.g. a selected view with
     * selectedColor unset keeps its text color.
     */
    public void refresh(boolean dynamicLoaded) {
        this.dynamicLoaded = dynamicLoaded;
        int colorRes = isSelected() ? selectedColor : defaultColor;
        if (colorRes != 0) {
            // The overload of getColorStateList that takes a theme needs API level 23 or later.
            setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call must come first, so that isSelected already holds the new state when
        // refresh reads it.
        super.setSelected(selected);
        refresh(dynamicLoaded);
    }
}
