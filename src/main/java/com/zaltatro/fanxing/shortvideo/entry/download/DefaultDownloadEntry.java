/*
 * Download entry whose behaviour all comes from DefaultEntryHelper; it adds nothing of its own.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import com.zaltatro.fanxing.common.entry.impl.DefaultEntryHelper;

public class DefaultDownloadEntry extends DefaultEntryHelper implements DownloadEntry {
}
