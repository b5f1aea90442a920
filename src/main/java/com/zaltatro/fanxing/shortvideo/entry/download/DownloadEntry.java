package com.zaltatro.fanxing.shortvideo.entry.download;

import com.zaltatro.fanxing.common.entry.EntryHelper;

/** The short-video download entry: the home screen's download entry under the name its callers use. */
public interface DownloadEntry extends EntryHelper {
}
