package com.zaltatro.fanxing.modul.mainframe.helper;

public class IdHelper {

    /** Gives the id an item is known by, so lists of items can be compared by id. */
    public interface IdExtractor<I, T> {
        T getId(I item);
    }
}
