/*
 * Carries one program's card data behind read-only getters; bookStatus alone has a setter, so a
 * booking change can be written back to the same object the card reads.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A program of the room: its card in the chat list and its booking by the user (bookStatus 1). */
public class ProgramInfoEntity implements BaseEntity {
    public long programId;
    public String programTag;
    public String programPic;
    public String programTitle;
    public long startTime;
    public long endTime;
    public int bookNum;
    public int bookStatus;
    public String skipUrl;

    public long getProgramId() {
        return programId;
    }

    public String getProgramTag() {
        return programTag;
    }

    public String getProgramPic() {
        return programPic;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBookNum() {
        return bookNum;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    /**
     * Changes what isBooked and getBookStatus return next; bookNum is not touched.
     */
    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    /**
     * Only 1 counts as booked; 0, a missing value or any other number reads as not booked.
     */
    public boolean isBooked() {
        return bookStatus == 1;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
