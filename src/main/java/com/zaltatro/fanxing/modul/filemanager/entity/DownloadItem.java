/*
 * Holds one downloaded song's record: its content hash, file path and size, its track data (name,
 * singer, duration, bit rate, song ids, multi-track value), a status code and a last-sing time.
 * Nothing in this class assigns the fields, so an instance made with the default constructor reads
 * null for text and zero for numbers until other code fills them.
 */
package com.zaltatro.fanxing.modul.filemanager.entity;

/** A song the star downloaded to sing: its file, its track data, its state (1 done) and last sing time. */
public class DownloadItem {
    private String hash;
    private int status;
    private long singTime;
    private String displayName;
    private String name;
    private String singer;
    private long size;
    private String path;
    private int duration;
    private int bitRate;
    private long songId;
    private int multiTrack;
    private long mixSongId;

    public String getHash() {
        return hash;
    }

    public int getStatus() {
        return status;
    }

    public long getSingTime() {
        return singTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public long getSongId() {
        return songId;
    }

    public int getMultiTrack() {
        return multiTrack;
    }

    public long getMixSongId() {
        return mixSongId;
    }
}
