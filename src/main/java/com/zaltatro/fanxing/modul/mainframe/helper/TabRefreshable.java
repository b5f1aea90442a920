/*
 * Implemented by a tab page that can reload its content when onRefresh is called.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public interface TabRefreshable {
    void onRefresh();
}
