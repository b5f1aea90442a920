package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MPRunningListHelper {

    /** The running apps in the order they came (latest first when latestFirst). */
    public static List<MPRunningEntity> toList(Map<String, MPRunningEntity> running, boolean latestFirst) {
        List<MPRunningEntity> list = new ArrayList<>(running.values());
        if (latestFirst) {
            Collections.reverse(list);
        }
        return list;
    }
}
