/*
 * An Activity that declares no members, so it runs as a plain platform Activity.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;

public class AbsStarSetDetailActivity extends Activity {
}
