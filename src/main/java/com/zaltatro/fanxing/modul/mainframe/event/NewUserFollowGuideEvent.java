/*
 * Immutable event whose only content is a source string fixed at construction.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class NewUserFollowGuideEvent {
    public final String source;

    public NewUserFollowGuideEvent(String source) {
        this.source = source;
    }
}
