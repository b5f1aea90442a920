/*
 * Singleton in-memory record of which guides were shown; names live in a HashSet, so a duplicate
 * counts once, and all of them are lost when release clears the set or the process ends.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import java.util.HashSet;
import java.util.Set;

public class GuideRecorder {
    private static final GuideRecorder INSTANCE = new GuideRecorder();

    private final Set<String> shownGuides = new HashSet<>();

    public static GuideRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String guide) {
        shownGuides.add(guide);
    }

    public boolean isShown(String guide) {
        return shownGuides.contains(guide);
    }

    public void release() {
        shownGuides.clear();
    }
}
