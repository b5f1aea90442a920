/*
 * Event with no fields; only its type carries meaning.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class ExitAppEvent {
}
