package com.zaltatro.shortvideo.event;

/** A short video changed (deleted when deleted is true). */
public class ShortVideoEvent {
    public String videoId;
    public boolean deleted;
}
