/*
 * Holds two list-page values set through setters and formats them in toString as a brace-wrapped
 * key=value text.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

public class ListExpoBiExtra {
    private int listPageEntryType;
    private String listPageType;

    public void setListPageEntryType(int listPageEntryType) {
        this.listPageEntryType = listPageEntryType;
    }

    public void setListPageType(String listPageType) {
        this.listPageType = listPageType;
    }

    @Override
    public String toString() {
        // An unset listPageType prints as null and an unset listPageEntryType as 0.
        return "{listPageEntryType=" + listPageEntryType + ", listPageType=" + listPageType + "}";
    }
}
