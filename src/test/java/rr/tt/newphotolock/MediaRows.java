/*
 * Stands in for the device's media store as a content provider, serving image rows built from the
 * static paths list that tests fill. Query and delete both pick rows through matching(), which
 * reads the first selection argument as an SQL LIKE pattern. Queries return one row per matching
 * path, and deletes remove the matching paths from the list.
 */
package rr.tt.newphotolock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Plays the host's media store for the tests: image rows of real files the test names, answering
 * queries and deletes with a {@code _data like ?} selection as the media provider does.
 */
public class MediaRows extends ContentProvider {
    /**
     * Static, so every instance and every test sees the same list. Order matters because a row's
     * number comes from its position.
     */
    public static final List<String> paths = new ArrayList<>();

    private static List<String> matching(String selection, String[] args) {
        List<String> rows = new ArrayList<>();
        // Turns the LIKE argument into a regex: the argument is quoted, and each % ends the quote,
        // matches any run of characters, then reopens the quote. For example, "/sd/Lock/%" matches
        // "/sd/Lock/a.jpg". The selection text itself is never parsed, and a null selection
        // selects every path.
        Pattern like = selection == null ? null
                : Pattern.compile(Pattern.quote(args[0]).replace("%", "\\E.*\\Q"), Pattern.DOTALL);
        for (String path : paths) {
            if (like == null || like.matcher(path).matches()) {
                rows.add(path);
            }
        }
        return rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : matching(selection, args)) {
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                // A DATA column gets the path, and any other column gets the path's 1-based
                // position. So the second path reports 2, and duplicate paths share the number of
                // the first one.
                row[column] = projection[column].equals(MediaStore.Images.ImageColumns.DATA) ? path : paths.indexOf(path) + 1;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> gone = matching(selection, args);
        // removeAll drops every copy of a matched path, while the count returned is the number of
        // matched rows.
        paths.removeAll(gone);
        return gone.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
