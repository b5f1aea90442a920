package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

/** A star team's status changed. */
public class StarTeamStatusEvent {
}
