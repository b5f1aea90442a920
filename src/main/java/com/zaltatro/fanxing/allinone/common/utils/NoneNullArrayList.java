/*
 * Overrides add and both addAll forms so that nulls passed through these calls never enter the
 * list.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.ArrayList;
import java.util.Collection;

/** A list that drops nulls added to it. */
public class NoneNullArrayList<E> extends ArrayList<E> {

    @Override
    public boolean add(E e) {
        return e != null && super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // Adds one element at a time through add, so nulls are skipped. The result is true if at
        // least one element was added.
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // Non-null elements are gathered first so they stay together and in order at index; an
        // all-null collection returns false.
        ArrayList<E> kept = new ArrayList<>();
        for (E e : c) {
            if (e != null) {
                kept.add(e);
            }
        }
        return super.addAll(index, kept);
    }
}
