/*
 * Holds the dynamic and its action in public fields that the constructor sets together; the action
 * is stored as given and never checked.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

/** A dynamic was pinned (action 0) or unpinned (action 1). */
public class DynamicTopEvent {
    public DynamicsDetailEntity.DynamicsItem item;
    public int action;

    public DynamicTopEvent(DynamicsDetailEntity.DynamicsItem item, int action) {
        this.item = item;
        this.action = action;
    }
}
