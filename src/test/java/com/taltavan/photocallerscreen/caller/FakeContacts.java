/*
 * Serves fixed contact rows through the contacts authority to the code under test. install
 * replaces the shared static row list and registers the provider with Robolectric. query then
 * turns every stored row into a cursor row. Rows stay in the static list across tests until the
 * next install clears them.
 */
package com.taltavan.photocallerscreen.caller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test contacts provider: answers every query with the rows a test added (name, photo URI,
 * number).
 */
public class FakeContacts extends ContentProvider {

    /**
     * Each entry is read by position: index 0 is the name, 1 the photo URI and 2 the number. Any
     * extra elements are ignored, and an array shorter than three throws when a query runs.
     */
    static final List<Object[]> rows = new ArrayList<>();

    static void install(Object[]... contacts) {
        // Clearing first makes each call replace the earlier rows rather than add to them.
        rows.clear();
        for (Object[] contact : contacts) {
            rows.add(contact);
        }
        // Registration comes after the rows are filled, so the provider serves the new rows from
        // its first query.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri, projection, selection and sort order are ignored, so any query returns every
        // row under these four fixed columns, with photo_id always null.
        MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "photo_uri", "data1", "photo_id"});
        for (Object[] row : rows) {
            cursor.addRow(new Object[]{row[0], row[1], row[2], null});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update report zero rows
        // changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
