/*
 * Reads and clears the system clipboard through ClipboardManager; getText takes only the first
 * item.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /** The text of the clipboard's first item, or null when the clipboard holds nothing. */
    public static String getText(Context context) {
        ClipData clip = manager(context).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns items that are not text, such as a URI, into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void clear(Context context) {
        // Clearing replaces the clip with an empty plain-text one.
        manager(context).setPrimaryClip(ClipData.newPlainText("", ""));
    }

    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
