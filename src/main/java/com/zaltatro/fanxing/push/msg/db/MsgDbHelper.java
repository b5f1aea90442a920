/*
 * Stores push messages in one SQLite table, one row per message. The key fields tag, myuid, msgid,
 * requestId and addtime are columns for filtering and ordering, and the whole entity is a JSON
 * column. Reads parse that JSON back with a Gson that can handle protobuf ByteString fields. Read
 * state lives only inside the JSON, so markRead and getAllUnreadCount must parse and rewrite rows
 * one by one. One process-wide instance is used.
 */
package com.zaltatro.fanxing.push.msg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.ByteString;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MsgDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "fx_msg.db";
    private static final String TABLE = "msg";
    private static MsgDbHelper instance;

    /** Rows keep the parsed ext info too; its protobuf bytes are written as base64. */
    private final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(ByteString.class, new TypeAdapter<ByteString>() {
        @Override
        public void write(JsonWriter out, ByteString value) throws IOException {
            // NO_WRAP keeps the base64 on one line, so the JSON string holds no newline
            // characters.
            out.value(value == null ? null : Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP));
        }

        @Override
        public ByteString read(JsonReader in) throws IOException {
            // A JSON null is consumed and read back as a null ByteString, matching what write
            // emits for null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return ByteString.copyFrom(Base64.decode(in.nextString(), Base64.NO_WRAP));
        }
    }).create();

    private MsgDbHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops every stored message.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized MsgDbHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the shared instance does not keep an activity
            // alive.
            instance = new MsgDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so uniqueness of (tag, myuid, msgid)
        // holds only as far as the writers keep it.
        db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT, myuid INTEGER, msgid INTEGER, requestId TEXT, addtime INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do not migrate anything: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void saveMessage(MsgEntityBaseForUI msg) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes any row with the same tag, user and msgid before inserting, so saving the same
        // message twice leaves one row.
        db.delete(TABLE, "tag=? AND myuid=? AND msgid=?", args(msg.tag, msg.myuid, msg.msgid));
        db.insert(TABLE, null, toValues(msg));
    }

    /**
     * Inserts all rows in one transaction without the delete step, so a message already stored
     * gains a second row. If an insert throws, endTransaction rolls back the whole batch.
     */
    public void insertMessages(List<MsgEntityBaseForUI> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MsgEntityBaseForUI msg : list) {
                db.insert(TABLE, null, toValues(msg));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isMessageStored(String tag, long myUid, long msgid) {
        return count("tag=? AND myuid=? AND msgid=?", args(tag, myUid, msgid)) > 0;
    }

    public long getLatestMsgId(String tag, long myUid) {
        // Highest msgid stored for the conversation, or 0 when the cursor has no row.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(msgid) FROM " + TABLE + " WHERE tag=? AND myuid=?", args(tag, myUid))) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    public long getUnreadCount(String tag, long myUid, long msgid) {
        // Counts rows of the conversation with msgid above the given id; it does not look at the
        // read flag in the JSON.
        return count("tag=? AND myuid=? AND msgid>?", args(tag, myUid, msgid));
    }

    /** Unread messages from others across all of myUid's conversations. */
    public int getAllUnreadCount(long myUid) {
        int count = 0;
        // Parses every row of the user to read its read flag and sender, so the cost grows with
        // the user's total stored messages.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, "myuid=?", args(myUid), null, null, null)) {
            while (c.moveToNext()) {
                MsgEntityBaseForUI msg = gson.fromJson(c.getString(0), MsgEntityBaseForUI.class);
                if (msg.isUnRead() && msg.uid != myUid) {
                    count++;
                }
            }
        }
        return count;
    }

    public MsgEntity findMessage(String requestId, long myUid) {
        // With no ordering, the row returned when several share a requestId is whichever SQLite
        // yields first.
        return query("requestId=? AND myuid=?", args(requestId, myUid), null);
    }

    public MsgEntity getLastMessage(String tag, long myUid, boolean byAddTime) {
        // byAddTime picks between the newest by insertion time and the newest by message id.
        return query("tag=? AND myuid=?", args(tag, myUid), byAddTime ? "addtime DESC" : "msgid DESC");
    }

    /** The stored messages of one conversation, oldest first. */
    public List<MsgEntityBaseForUI> getMessages(String tag, long myUid) {
        List<MsgEntityBaseForUI> list = new ArrayList<MsgEntityBaseForUI>();
        // addtime orders the rows, and msgid breaks ties between messages with the same time.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, "tag=? AND myuid=?", args(tag, myUid), null, null, "addtime, msgid")) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), MsgEntityBaseForUI.class));
            }
        }
        return list;
    }

    public void clearConversation(long myUid, String tag) {
        getWritableDatabase().delete(TABLE, "tag=? AND myuid=?", args(tag, myUid));
    }

    public boolean deleteMessage(long myUid, String tag, long msgid) {
        return getWritableDatabase().delete(TABLE, "tag=? AND myuid=? AND msgid=?", args(tag, myUid, msgid)) > 0;
    }

    /** Marks every stored message of the conversation up to msgId as read; isSent picks the messages sent by myUid. */
    public void markRead(long myUid, String tag, long msgId, boolean isSent) {
        SQLiteDatabase db = getWritableDatabase();
        // Selects the conversation's rows with msgid up to msgId and rewrites the JSON of each one
        // that matches. Rows are updated by rowid, because the table has no other unique key. With
        // isSent=false, myUid=7 and a row from uid 5, the test becomes (false)==false, so the row
        // is marked read. The updates run outside a transaction.
        try (Cursor c = db.query(TABLE, new String[]{"rowid", "json"}, "tag=? AND myuid=? AND msgid<=?", args(tag, myUid, msgId), null, null, null)) {
            while (c.moveToNext()) {
                MsgEntityBaseForUI msg = gson.fromJson(c.getString(1), MsgEntityBaseForUI.class);
                if (msg.isUnRead() && (msg.uid == myUid) == isSent) {
                    msg.setIsRead(1);
                    ContentValues values = new ContentValues();
                    values.put("json", gson.toJson(msg));
                    db.update(TABLE, values, "rowid=?", args(c.getLong(0)));
                }
            }
        }
    }

    private MsgEntity query(String where, String[] args, String orderBy) {
        // Limit "1" returns at most one row. The JSON is read as MsgEntityBaseForUI, which the
        // method returns as a MsgEntity.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"json"}, where, args, null, null, orderBy, "1")) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), MsgEntityBaseForUI.class) : null;
        }
    }

    private long count(String where, String[] args) {
        // The where text comes from this class's fixed strings; the values go in as bound
        // arguments.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + where, args)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private ContentValues toValues(MsgEntityBaseForUI msg) {
        ContentValues values = new ContentValues();
        values.put("tag", msg.tag);
        values.put("myuid", msg.myuid);
        values.put("msgid", msg.msgid);
        values.put("requestId", msg.requestId);
        values.put("addtime", msg.addtime);
        // The JSON copy includes the same key fields as the columns, so the two must be written
        // together, as here.
        values.put("json", gson.toJson(msg));
        return values;
    }

    /**
     * Turns each value into a String with String.valueOf, e.g. ("t", 7L, 3L) gives {"t","7","3"}.
     * A null tag becomes the text "null". The text arguments compare as numbers against the
     * INTEGER columns, through SQLite's column affinity.
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }
}
