/*
 * Holds an empty event type, ConfigReadyEvent; its arrival is the whole signal.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ConfigEvents {
    public static class ConfigReadyEvent {
    }
}
