/*
 * Wraps the activity's current page in this frame. The content root's first child moves inside the
 * frame, and then the frame itself becomes the content root's child in that child's place.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A frame the page's own view moves into, placed as the activity's content. */
public class ContainerLayout extends FrameLayout {

    public ContainerLayout(Context context) {
        super(context);
    }

    public void attach(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child moves; any other children of the content root stay where they are.
        // With no child at all, the frame is added empty.
        View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (page != null) {
            // The page must leave its parent before addView, because addView rejects a view that
            // still has a parent.
            content.removeView(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
