/*
 * An ImageView for a tab that keeps a default icon resource, a module and a dynamic id, set
 * through chained setters. load shows the default icon.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MainDynamicTabImageView extends ImageView {
    private int defaultIcon;
    private String module;
    private String dynamicId;
    private boolean dynamicLoaded;

    public MainDynamicTabImageView(Context context) {
        super(context);
    }

    public MainDynamicTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter returns this, so calls can be chained before load.
     */
    public MainDynamicTabImageView setDefaultIcon(int resId) {
        this.defaultIcon = resId;
        return this;
    }

    public MainDynamicTabImageView setModule(String module) {
        this.module = module;
        return this;
    }

    public MainDynamicTabImageView setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public void load() {
        // The flag is reset first, so both isDynamic checks read false after every load.
        dynamicLoaded = false;
        // A resource id of 0 leaves the current image in place.
        if (defaultIcon != 0) {
            setImageResource(defaultIcon);
        }
    }

    public boolean isDynamicLoaded() {
        return dynamicLoaded;
    }

    /**
     * Reports the same flag as isDynamicLoaded.
     */
    public boolean isDynamicIconShowing() {
        return dynamicLoaded;
    }

    public boolean isDynamicIconPending() {
        return false;
    }
}
