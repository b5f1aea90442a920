/*
 * Event with two flags, each copied into a second field under another name; the constructor sets
 * isShow equal to show and isInstall equal to fromDownloadComplete.
 */
package com.zaltatro.fanxing.shortvideo.entry;

public class DKAppDownloadUIEvent {
    public boolean show;
    public boolean fromDownloadComplete;
    public boolean isShow;
    public boolean isInstall;

    public DKAppDownloadUIEvent(boolean show, boolean fromDownloadComplete) {
        this.show = show;
        this.fromDownloadComplete = fromDownloadComplete;
        this.isShow = show;
        this.isInstall = fromDownloadComplete;
    }
}
