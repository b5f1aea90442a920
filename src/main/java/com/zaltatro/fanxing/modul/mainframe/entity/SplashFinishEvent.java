/*
 * Carries no data; the event's type alone is the message.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

public class SplashFinishEvent {
}
