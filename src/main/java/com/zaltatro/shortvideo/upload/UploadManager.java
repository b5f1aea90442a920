/*
 * One shared instance ties an upload's progress view to two flags that start false. attach stores
 * the controller and shows it at once; onFinished hides and drops it, sets finished and clears
 * pendingTask.
 */
package com.zaltatro.shortvideo.upload;

import com.zaltatro.shortvideo.controller.upload.UploadProgressController;

public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadProgressController progressController;
    private boolean pendingTask;
    private boolean finished;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPendingTask() {
        return pendingTask;
    }

    public boolean isShowing() {
        // True only while a controller is attached, whether or not its bar is visible.
        return progressController != null;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The field is set before show runs, so a null controller is stored and then throws
     * NullPointerException.
     */
    public void attach(UploadProgressController controller) {
        this.progressController = controller;
        controller.show();
    }

    public void onFinished() {
        finished = true;
        pendingTask = false;
        if (progressController != null) {
            progressController.hide();
            progressController = null;
        }
    }
}
