/*
 * An immutable makeup entry holding its type, model, strength and asset path.
 * Zegopkpublisher.setMakeUpPath logs its type and path.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util;

/** A makeup of the beauty panel: its kind, model, strength and art. */
public class BeautyMakeupItem {
    private final int type;
    private final int model;
    private final float value;
    private final String path;

    public BeautyMakeupItem(int type, int model, float value, String path) {
        this.type = type;
        this.model = model;
        this.value = value;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public int getModel() {
        return model;
    }

    public float getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }
}
