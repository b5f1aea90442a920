package com.zaltatro.fanxing.modul.ranking.ui;

import android.app.Activity;

/** The ranking page (not in this build); rooms opened from it count as entered from the home top rank. */
public class RankActivity extends Activity {
}
