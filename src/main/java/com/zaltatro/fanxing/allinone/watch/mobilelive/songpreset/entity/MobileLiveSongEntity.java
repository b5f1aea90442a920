/*
 * A plain bean for one song row. songName, singerName and hashKey can be read back, while file
 * size, path, play time, bit rate, the two song ids and the multi-track flag are only written
 * through setters. Every field keeps its Java default, null, zero or false, until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

/** A song of the star's song list, as the list shows it. */
public class MobileLiveSongEntity {
    private String hashKey;
    private String songName;
    private String singerName;
    private long fileSize;
    private String filePath;
    private int playTime;
    private int bitRate;
    private long songId;
    private boolean multiTrack;
    private long mixSongId;

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setMultiTrack(boolean multiTrack) {
        this.multiTrack = multiTrack;
    }

    public void setMixSongId(long mixSongId) {
        this.mixSongId = mixSongId;
    }
}
