/*
 * Plain mutable holder for three integer fields: pid, videoAppid and appVersion.
 */
package com.zaltatro.common.player.fxplayer.pusher;

public class LiveReportParam {
    public int pid;
    public int videoAppid;
    public int appVersion;
}
