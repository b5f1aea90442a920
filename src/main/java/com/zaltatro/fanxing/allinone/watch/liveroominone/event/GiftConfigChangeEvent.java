/*
 * Carries no fields, so posting an instance is the whole signal.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

public class GiftConfigChangeEvent {
}
