/*
 * A single instance shared by the whole process holds the square's sex filter and the square
 * entries loaded so far.
 */
package com.zaltatro.fanxing.modul.msgcenter.manager;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterManager {
    public static final int SEX_ALL = 0;

    private static final MsgCenterManager INSTANCE = new MsgCenterManager();

    private int sexFilter = SEX_ALL;
    private final List<Object> squareList = new ArrayList<>();

    public static MsgCenterManager getInstance() {
        return INSTANCE;
    }

    public int getSexFilter() {
        return sexFilter;
    }

    public void setSexFilter(int sexFilter) {
        this.sexFilter = sexFilter;
    }

    /** The square lists the sex the filter picked. */
    public int getSquareType() {
        return sexFilter;
    }

    /**
     * A refresh empties the list first; otherwise list is appended, as for a next page. A null
     * list adds nothing, but a refresh still clears.
     */
    public void updateList(boolean refresh, List<?> list) {
        if (refresh) {
            squareList.clear();
        }
        if (list != null) {
            squareList.addAll(list);
        }
    }

    /**
     * Returns to the starting state, with the filter at SEX_ALL and no entries.
     */
    public void reset() {
        sexFilter = SEX_ALL;
        squareList.clear();
    }
}
