/*
 * Carries no data; an instance signals only through its type.
 */
package com.zaltatro.fanxing.common.rcv.event;

public class RcvRefreshEvent {
}
