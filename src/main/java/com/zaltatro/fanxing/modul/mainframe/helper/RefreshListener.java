/*
 * Callback with a single method, onRefresh, for requesting a refresh.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public interface RefreshListener {

    void onRefresh();
}
