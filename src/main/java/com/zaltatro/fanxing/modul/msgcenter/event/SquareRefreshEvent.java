package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * An event with no fields, so only its arrival carries meaning.
 */
public class SquareRefreshEvent {
}
