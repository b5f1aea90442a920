/*
 * One shared instance queues upload paths in an unsynchronized list in the order added; add
 * appends duplicates and null as given, and cancelAll drops them all.
 */
package com.zaltatro.shortvideo.upload;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoUploadHelper {
    private static final ShortVideoUploadHelper INSTANCE = new ShortVideoUploadHelper();

    private final List<String> tasks = new ArrayList<>();

    public static ShortVideoUploadHelper getInstance() {
        return INSTANCE;
    }

    public void add(String path) {
        tasks.add(path);
    }

    public void cancelAll() {
        tasks.clear();
    }
}
