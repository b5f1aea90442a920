/*
 * Draws the logo strip as a horizontal row. setIcons and setLogo each store their input and then
 * rebuild every child through render, so there is no partial update. The shown app is matched by
 * its logo string, not by its id.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The strip of the running apps' logos (three at most); the shown app's logo stands out. */
public class MPMultiIconLayout extends LinearLayout {
    private final List<IconItem> icons = new ArrayList<>();
    private String current;

    public static class IconItem {
        public final String id;
        public final String logo;

        public IconItem(String id, String logo) {
            this.id = id;
            this.logo = logo;
        }
    }

    public MPMultiIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIcons(List<IconItem> items) {
        icons.clear();
        // A null list clears the strip.
        if (items != null) {
            icons.addAll(items);
        }
        render();
    }

    public int getIconCount() {
        return icons.size();
    }

    public void setLogo(String logo) {
        current = logo;
        render();
    }

    private void render() {
        removeAllViews();
        // The size is 16 dp in pixels, so at density 2 each logo is 32 by 32 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // Only the first three items get a view, but getIconCount still counts them all.
        for (int i = 0; i < icons.size() && i < 3; i++) {
            ImageView icon = new ImageView(getContext());
            // With no current logo every icon is fully opaque. Otherwise icons that do not match
            // are dimmed to half alpha, and two apps that share a logo are both opaque.
            icon.setAlpha(current == null || current.equals(icons.get(i).logo) ? 1f : 0.5f);
            FaImageLoader.withContext(getContext()).load(icons.get(i).logo).placeholder(R.color.fa_c_ddebee).into(icon);
            addView(icon, new LayoutParams(size, size));
        }
    }
}
