/*
 * An immutable pair of cover width and height, fixed in the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

/** Cover width to height, e.g. 4:3. */
public class RoomScale {
    public final int width;
    public final int height;

    public RoomScale(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
