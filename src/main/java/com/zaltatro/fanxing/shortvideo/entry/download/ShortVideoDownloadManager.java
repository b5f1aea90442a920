/*
 * Shared list of download URLs kept in insertion order. add appends any value, including
 * duplicates and null, and release empties the list.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDownloadManager {
    private static final ShortVideoDownloadManager INSTANCE = new ShortVideoDownloadManager();

    private final List<String> tasks = new ArrayList<>();

    public static ShortVideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public void add(String url) {
        tasks.add(url);
    }

    public void release() {
        tasks.clear();
    }
}
