/*
 * Finds and wires child views by id; a null root or an absent id does nothing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.view.View;

public class ViewUtils {

    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static void setClickListener(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
