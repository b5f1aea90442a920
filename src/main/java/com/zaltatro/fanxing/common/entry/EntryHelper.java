/*
 * Contract for an entry view: height cap, show within a root, hide, release.
 */
package com.zaltatro.fanxing.common.entry;

import android.view.View;

public interface EntryHelper {

    void setMaxHeight(int maxHeight);

    void show(View rootView, boolean fromDownloadComplete);

    void hide();

    void release();
}
