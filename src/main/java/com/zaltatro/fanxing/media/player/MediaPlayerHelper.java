package com.zaltatro.fanxing.media.player;

/** The list's shared preview player, as the live hall presenter hands it out. */
public class MediaPlayerHelper {
}
