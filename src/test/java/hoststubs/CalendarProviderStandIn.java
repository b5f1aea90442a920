/*
 * Serves calendar tables from memory so calendar reads and writes work on the host. Each table is
 * keyed by the first path segment of the URI it is called with. Rows are stored as copies of the
 * inserted values, numbered from 1. Query returns every stored row of a table, while delete and
 * update change nothing and report no rows.
 */
package hoststubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the phone's calendar provider (com.android.calendar), which the Robolectric host
 * lacks: keeps the rows of each table (calendars, events, reminders) in memory.
 */
public class CalendarProviderStandIn extends ContentProvider {
    /**
     * Table name to rows in insertion order; a row's _id is its position plus 1.
     */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        List<ContentValues> rows = tables.get(uri.getPathSegments().get(0));
        if (rows == null) {
            // A table is created empty on first use, so querying an unknown table gives an empty
            // cursor instead of failing.
            tables.put(uri.getPathSegments().get(0), rows = new ArrayList<>());
        }
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = table(uri);
        // Columns are the union of all rows' keys in first-seen order, and a row without a column
        // gets null there.
        Set<String> columns = new LinkedHashSet<>();
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(row.get(column));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        // Stores a copy, so later changes to the caller's ContentValues do not reach the stored
        // row.
        ContentValues row = new ContentValues(values);
        // Ids start at 1 and follow the row count: the third insert into events gets _id 3.
        row.put("_id", rows.size() + 1);
        rows.add(row);
        // The query is dropped and the row count appended, so the third insert returns
        // .../events/3, matching the stored _id.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed, and 0 rows are reported as deleted.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Stored rows are never changed, and 0 rows are reported as updated.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
