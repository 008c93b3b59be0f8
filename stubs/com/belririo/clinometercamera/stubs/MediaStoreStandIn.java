// Stand-in for the host's MediaStore provider (authority "media"), which Robolectric lacks.
// It answers the captures screens' "_data = ?" lookup with an id for a file that exists, and
// deletes that file when that id is deleted. The start and the tests register it with
// Robolectric.setupContentProvider.
package com.belririo.clinometercamera.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    /** A file's id is its place in this list, plus one. */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        if ((MediaStore.MediaColumns.DATA + "=?").equals(selection) && new File(selectionArgs[0]).exists()) {
            if (!paths.contains(selectionArgs[0])) {
                paths.add(selectionArgs[0]);
            }
            cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int index = (int) ContentUris.parseId(uri) - 1;
        if (index < 0 || index >= paths.size()) {
            return 0;
        }
        return new File(paths.get(index)).delete() ? 1 : 0;
    }

    /**
     * Gives null for every Uri here, whereas the platform MediaStore reports a MIME type for its
     * rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted and null comes back, whereas the platform MediaStore inserts a row
        // and returns its Uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
