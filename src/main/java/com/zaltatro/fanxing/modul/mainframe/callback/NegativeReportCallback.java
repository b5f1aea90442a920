/*
 * Lets a list open the negative report panel for one position and close it again.
 */
package com.zaltatro.fanxing.modul.mainframe.callback;

public interface NegativeReportCallback {
    void showNegativeReport(int position);

    void dismissNegativeReport();
}
