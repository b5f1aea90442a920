package com.zaltatro.fanxing.modul.mainframe.helper;

import android.support.v7.widget.PagerSnapHelper;

/** Snaps a horizontal card list to one card at a time. */
public class ItemSnapHelper extends PagerSnapHelper {
}
