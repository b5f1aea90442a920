/*
 * Adds, finds and deletes events in the system calendar through the calendar content provider
 * URIs. addEvent goes through findCalendarId, which takes the first calendar on the device and
 * creates a local one only when none exists. It then inserts the event and a reminder tied to the
 * event's new id. hasEvent and deleteEvent scan every event on the device and match on exact
 * title, so the title serves as the event key. Each call reaches the provider directly and needs
 * the calendar permissions, and security exceptions are not caught here.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * 查找日历ID
     */
    private int findCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        // A calendar is created only when none exists at all, and the id is then read back by
        // querying again rather than taken from the insert result.
        if (calendarId < 0) {
            if (createCalendar(context) >= 0)
                calendarId = queryCalendarId(context);
        }
        return calendarId;
    }

    /**
     * 查询日历ID
     */
    private int queryCalendarId(Context context) {
        // The query has no selection or sort order, so the first row among every calendar on the
        // device wins, and that need not be the one createCalendar adds.
        Cursor cur = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                null, null, null, null);
        try {
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                return cur.getInt(cur.getColumnIndex("_id"));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // A result of -1 means the cursor was null or empty; callers treat any negative id as
        // having no calendar.
        return -1;
    }

    /**
     * 创建一个新的日历账号
     *
     * @return 日历id
     */
    private long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, "LiveSchedule");
        values.put(Calendars.ACCOUNT_NAME, "calendar@live.example");
        values.put(Calendars.ACCOUNT_TYPE, "meet");
        values.put(Calendars.CALENDAR_DISPLAY_NAME, "直播节目预约");
        values.put(Calendars.OWNER_ACCOUNT, "calendar@live.example");
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.CALENDAR_COLOR, Color.BLACK);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        // The provider accepts calendar inserts only from sync adapters, so the URI marks the
        // caller as one and repeats the account name and type given in the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "calendar@live.example")
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "meet")
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, values);
        // A null insert result becomes -1; otherwise the row id is parsed from the end of the
        // returned URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加事件
     */
    public boolean addEvent(Context context, String title, String description, long startTime, long endTime, int reminder) {
        if (context == null) return false;

        int calendarId = findCalendarId(context);
        // Without a calendar there is nowhere to insert, so nothing is written.
        if (calendarId < 0) {
            return false;
        }

        // The round trip through Calendar leaves the millisecond values as given.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        startTime = calendar.getTime().getTime();
        // The end is pushed to at least 10 minutes (600,000 ms) after the start. A start of
        // 1,000,000 with an end of 1,000,000 gives an end of 1,600,000, while a later end is kept
        // as passed.
        calendar.setTimeInMillis(Math.max(startTime + 10 * 60 * 1000, endTime));
        endTime = calendar.getTime().getTime();

        ContentValues values = new ContentValues();
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.DTSTART, startTime);
        values.put(Events.DTEND, endTime);
        values.put(Events.HAS_ALARM, 1);
        // The provider requires an event time zone on insert, and the device default is used.
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), values);
        if (newEvent == null) {
            return false;
        }

        long id = ContentUris.parseId(newEvent);
        values = new ContentValues();
        // The reminder row links to the new event by its id, and MINUTES sets how long before the
        // start the alert fires.
        values.put(Reminders.EVENT_ID, id);
        values.put(Reminders.MINUTES, reminder);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        Uri reminderUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        // A false result here can still leave the event inserted without its reminder.
        return reminderUri != null;
    }

    /**
     * 删除事件
     */
    public boolean deleteEvent(Context context, String title) {
        if (context == null) return false;

        boolean deleted = false;
        Cursor eventCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                null, null, null, null);
        try {
            if (eventCursor == null) {
                return false;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                do {
                    String eventName = eventCursor.getString(eventCursor.getColumnIndex(Events.TITLE));
                    // A null or empty title never matches, and every event with an equal title is
                    // deleted across all calendars, not just the first match.
                    if (!TextUtils.isEmpty(title) && title.equals(eventName)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows > 0) {
                            deleted = true;
                        }
                    }
                } while (eventCursor.moveToNext());
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // The result is true when at least one delete removed a row.
        return deleted;
    }

    /**
     * 是否在日历中存在
     */
    public boolean hasEvent(Context context, String title) {
        if (context == null) return false;

        Cursor eventCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                null, null, null, null);
        try {
            if (eventCursor == null) {
                return false;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                do {
                    String eventName = eventCursor.getString(eventCursor.getColumnIndex(Events.TITLE));
                    // The scan stops at the first exact title match, and a null or empty title
                    // always yields false.
                    if (!TextUtils.isEmpty(title) && title.equals(eventName)) {
                        return true;
                    }
                } while (eventCursor.moveToNext());
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return false;
    }
}
