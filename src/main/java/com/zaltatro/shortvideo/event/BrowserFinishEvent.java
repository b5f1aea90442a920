package com.zaltatro.shortvideo.event;

/** The in-app browser closed. */
public class BrowserFinishEvent {
}
