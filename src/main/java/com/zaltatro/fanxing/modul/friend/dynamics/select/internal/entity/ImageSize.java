/*
 * Immutable pair of a width and a height, set once in the constructor with no range check.
 */
package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
