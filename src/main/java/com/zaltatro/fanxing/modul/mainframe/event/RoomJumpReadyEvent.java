package com.zaltatro.fanxing.modul.mainframe.event;

/** The live hall has rooms, so a recorded jump into one can run. */
public class RoomJumpReadyEvent {
}
