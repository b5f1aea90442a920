/*
 * Contract for showing, dismissing and querying an upload prompt view.
 */
package com.zaltatro.fanxing.shortvideo.controller;

public interface UploadViewController {
    boolean isShowing();

    void show();

    void dismiss();
}
