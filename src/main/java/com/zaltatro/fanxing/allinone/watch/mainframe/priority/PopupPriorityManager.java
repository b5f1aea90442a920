/*
 * Holds one process-wide popup priority string. Null is stored as empty, so getPriority never
 * returns null.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.priority;

public class PopupPriorityManager {
    private static String priority = "";

    public static void setPriority(String value) {
        priority = value == null ? "" : value;
    }

    public static String getPriority() {
        return priority;
    }
}
