package com.zaltatro.fanxing;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Runs the stand-in server for a test class and points the app at it. */
public abstract class WithStubServer {
  private static StubServer server;

  @BeforeClass
  public static void startServer() {
    server = StubServer.start();
    System.setProperty("fx.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    System.clearProperty("fx.server");
  }

  /**
   * Runs the main looper until the condition holds, the app's clock at a quarter of real time (at most
   * 2.5 s of it), so the stand-in server's replies come before the splash timers even on a slow machine.
   */
  public static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(40);
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
  }
}
