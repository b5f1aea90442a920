/*
 * A static entry-source string that starts as the empty string, not null.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class FxConstants {
    private static String entryFrom = "";

    public static String getEntryFrom() {
        return entryFrom;
    }
}
