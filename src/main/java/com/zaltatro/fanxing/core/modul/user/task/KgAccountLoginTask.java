/*
 * Reads one string from the account content provider on a background thread and passes it to the
 * listener's parse chain. The boolean outcome is then reported through onResult on the main
 * thread. The listener's methods forward to one another: parse goes to parseResult and then to
 * parseResponse, and onResult goes to onTaskFinished. A subclass can therefore override at any
 * level, and with no override the result is false.
 */
package com.zaltatro.fanxing.core.modul.user.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class KgAccountLoginTask {
    private static final Uri ACCOUNT_URI = Uri.parse("content://com.zaltatro.android.provider.account/login_account");

    private final Context context;
    private final KgAccountLoginTaskListener listener;

    public KgAccountLoginTask(Context context, KgAccountLoginTaskListener listener) {
        // The application context is kept so the worker thread holds no activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * The params are not read; each call starts its own thread, so two calls query twice and
     * report twice.
     */
    public void execute(Integer... params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = queryAccount();
                // parse runs on the worker thread; a null content skips it and reports false.
                final boolean bound = content != null && listener.parse(content);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(bound);
                    }
                });
            }
        }, "KgAccountLoginTask").start();
    }

    private String queryAccount() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ACCOUNT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first column of the first row is read.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any exception from the query is printed and the method falls through to null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public abstract static class KgAccountLoginTaskListener {
        public boolean parse(String content) {
            return parseResult(content);
        }

        public boolean parseResult(String content) {
            return parseResponse(content);
        }

        public boolean parseResponse(String content) {
            return false;
        }

        public void onResult(boolean isBind) {
            onTaskFinished(isBind);
        }

        /**
         * Does nothing by default; an override receives the result on the main thread.
         */
        public void onTaskFinished(boolean isBind) {
        }
    }
}
