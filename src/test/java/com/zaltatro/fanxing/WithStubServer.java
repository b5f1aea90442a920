package com.zaltatro.fanxing;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
