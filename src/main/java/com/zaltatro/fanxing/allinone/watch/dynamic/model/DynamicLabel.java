/*
 * Plain holder pairing a label text with an index and a type code; note the constructor takes type
 * first.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.model;

public class DynamicLabel {
    public String label;
    public int index;
    public int type;

    public DynamicLabel(int type, String label, int index) {
        this.label = label;
        this.index = index;
        this.type = type;
    }
}
