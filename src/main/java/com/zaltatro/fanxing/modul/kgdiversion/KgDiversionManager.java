package com.zaltatro.fanxing.modul.kgdiversion;

public class KgDiversionManager {
  private static final KgDiversionManager INSTANCE = new KgDiversionManager();

  private boolean diverting;

  public static KgDiversionManager getInstance() {
    return INSTANCE;
  }

  public boolean isDiverting() {
    return diverting;
  }
}
