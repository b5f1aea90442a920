/*
 * Single process-wide instance holding a pending index that starts at -1 and is read and written
 * directly.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public class ImIndexHolder {
    private static final ImIndexHolder INSTANCE = new ImIndexHolder();

    public int pendingIndex = -1;

    public static ImIndexHolder getInstance() {
        return INSTANCE;
    }
}
