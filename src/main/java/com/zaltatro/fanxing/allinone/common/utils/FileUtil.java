/*
 * Deletes a file or, optionally, a whole directory tree, and reads a file's size. An empty path
 * gives false or 0 without touching the file system.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(String path, boolean recursive) {
        return !TextUtils.isEmpty(path) && delete(new File(path), recursive);
    }

    private static boolean delete(File file, boolean recursive) {
        // Children are deleted first because File.delete fails on a non-empty directory. Their own
        // results are ignored, so the return value reflects only the top file or directory.
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        return file.delete();
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // Directories and missing paths both give 0.
        return file.isFile() ? file.length() : 0;
    }
}
