/*
 * Empty event types; extending ConfigEvents also makes ConfigReadyEvent reachable through this
 * class name.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class GlobalEvents extends ConfigEvents {
    public static class LoadingDoneEvent {
    }

    public static class StateSyncEvent {
    }
}
