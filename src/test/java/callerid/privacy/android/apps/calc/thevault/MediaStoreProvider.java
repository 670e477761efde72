/*
 * Answers media-store queries from static lists the tests fill, so rows reflect files a test
 * actually wrote. query picks the videos or images list by the URI path, filters by the search
 * argument and fills only the requested columns. insert and delete only record what the app sent.
 * The lists are shared by every instance and test, so reset must run before each test.
 */
package callerid.privacy.android.apps.calc.thevault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, played for the tests: lists the files a test made (images and videos by their
 * table), answers the app's `_data like ?` search, and records the cursors it hands out and what the app
 * inserts and deletes.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final List<File> images = new ArrayList<>();
    public static final List<File> videos = new ArrayList<>();
    public static final List<String> inserted = new ArrayList<>();
    public static final List<String> deleted = new ArrayList<>();
    public static final List<Cursor> cursors = new ArrayList<>();

    public static void reset() {
        images.clear();
        videos.clear();
        inserted.clear();
        deleted.clear();
        cursors.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Recorded before any row is added, so empty results are tracked for the closing check
        // too.
        cursors.add(cursor);
        // A URI path containing /video/ selects the videos list; every other path reads images.
        for (File file : uri.getPath().contains("/video/") ? videos : images) {
            // The first argument, with % signs removed, is a substring filter: %Camera% keeps
            // DCIM/Camera/a.png and drops Pictures/Trips/c.png. Without arguments, every file is
            // listed.
            if (args != null && !file.getPath().contains(args[0].replace("%", ""))) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_data": row[i] = file.getPath(); break;
                    case "_display_name": row[i] = file.getName(); break;
                    case "bucket_display_name": row[i] = file.getParentFile().getName(); break;
                    // Files in the same folder share a bucket_id because it hashes the parent
                    // path.
                    case "bucket_id": row[i] = file.getParent().hashCode(); break;
                    case "_size": row[i] = file.length(); break;
                    case "duration": row[i] = "65000"; break;
                    // Columns not named above come back null.
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values.getAsString("_data"));
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // A delete with no arguments records its selection string. Either way, one row is reported
        // deleted.
        deleted.add(args == null ? selection : args[0]);
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
