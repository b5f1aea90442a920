/*
 * Carries three int codes, type, status and state, as public fields with no constructor.
 */
package com.zaltatro.fanxing.allinone.watch.playermanager;

public class PlayerStateEvent {
    public int type;
    public int status;
    public int state;
}
