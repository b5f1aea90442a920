/*
 * One eagerly built shared instance holds a list of draft strings that clear empties; the list is
 * an unsynchronized ArrayList.
 */
package com.zaltatro.shortvideo.draft.manager;

import java.util.ArrayList;
import java.util.List;

public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();

    private final List<String> drafts = new ArrayList<>();

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        drafts.clear();
    }
}
