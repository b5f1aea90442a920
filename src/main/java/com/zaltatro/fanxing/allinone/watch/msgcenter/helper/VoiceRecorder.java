/*
 * Contract for a voice recorder that reports its state and volume, can be stopped, and pushes
 * captured audio bytes to a DataListener.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public abstract interface VoiceRecorder
{
  public abstract void setDataListener(DataListener listener);

  public abstract boolean isRecording();

  public abstract int getVolume();

  public abstract void stopRecording();

  public static abstract interface DataListener
  {
    public abstract void onData(byte[] data);
  }
}
