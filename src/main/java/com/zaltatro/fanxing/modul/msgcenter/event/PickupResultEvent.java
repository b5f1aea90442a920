package com.zaltatro.fanxing.modul.msgcenter.event;

public class PickupResultEvent {
  public final long kugouId;
  public final boolean success;

  public PickupResultEvent(long kugouId, boolean success) {
    this.kugouId = kugouId;
    this.success = success;
  }
}
