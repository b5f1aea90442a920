/*
 * Static reporting entry points that write page, item and exposure events to the Android log under
 * one tag. Every argument is joined by string concatenation, so a null prints as "null" instead of
 * failing. Two helpers read tag text from a HomeRoom and turn a null room or field into an empty
 * list or an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.report;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.ArrayList;
import java.util.List;

public class ExposureReporter {
    private static final String TAG = "ExposureReporter";

    public static void report(Context context, String key, Object extra) {
        Log.i(TAG, "page " + key + " " + extra);
    }

    public static void report(String key, Object item, int position, Object extra) {
        Log.i(TAG, "item " + key + " #" + position + " " + item + " " + extra);
    }

    public static void reportExposure(Object cid, Object subCid, Object info, Object position, Object extra) {
        Log.i(TAG, "exposure " + cid + "/" + subCid + " #" + position + " " + info + " " + extra);
    }

    public static List<String> getLeftTagNames(HomeRoom room) {
        // Returns a new ArrayList on each call, so callers can change it without touching
        // room.tags.
        return room == null || room.tags == null ? new ArrayList<String>() : new ArrayList<>(room.tags);
    }

    public static String getLeftBottomTag(HomeRoom room) {
        return room == null || room.leftBottomTag == null ? "" : room.leftBottomTag;
    }
}
