package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

/** The cash-out page as its presenter sees it. */
public interface CashOutView {
    /** A withdraw of costId went through (0: only fetch the balance again). */
    void refreshBalance(long costId);

    void showLoadingDialog();

    void dismissLoadingDialog();

    int getActivityId();
}
