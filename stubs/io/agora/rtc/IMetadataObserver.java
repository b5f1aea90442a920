package io.agora.rtc;

/** Stand-in for Agora's video metadata observer (io.agora.rtc SDK); timestamps are in ms. */
public interface IMetadataObserver {
    int getMaxMetadataSize();

    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] buffer, int uid, long timeStampMs);
}
