/*
 * Shared holder of the current upload view controller, an uploading flag and a flag that disables
 * the upload view.
 */
package com.zaltatro.fanxing.shortvideo.upload;

import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;

public class ShortVideoUploadManager {
    private static final ShortVideoUploadManager INSTANCE = new ShortVideoUploadManager();

    private UploadViewController uploadView;
    private boolean uploading;
    private boolean uploadViewDisabled;

    public static ShortVideoUploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any previous controller without calling dismiss on it.
     */
    public void setUploadView(UploadViewController uploadView) {
        this.uploadView = uploadView;
    }

    public boolean isUploading() {
        return uploading;
    }

    public boolean isUploadViewDisabled() {
        return uploadViewDisabled;
    }

    /**
     * Clears the controller and the uploading flag but leaves uploadViewDisabled as it was.
     */
    public void release() {
        uploadView = null;
        uploading = false;
    }
}
