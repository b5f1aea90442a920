/*
 * Carries two flags: whether to show, and whether a download completed.
 */
package com.zaltatro.fanxing.common.entry;

public class EntryEvent {
    public boolean show;
    public boolean fromDownloadComplete;
}
