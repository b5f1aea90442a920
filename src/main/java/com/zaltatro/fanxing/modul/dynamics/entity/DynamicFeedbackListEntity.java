/*
 * Data holder for a server reply: list carries the page's Feedback entries, each with id, text and
 * add time, while hasNext is kept as an int.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** A page of the user's feedbacks. */
public class DynamicFeedbackListEntity implements BaseEntity {
    public List<Feedback> list;
    public int hasNext;

    public static class Feedback implements BaseEntity {
        public String id;
        public String feedback;
        public long addTime;
    }
}
