// Stand-in for the storage behind the device's content providers: one small in-memory table store that each of them keeps.
package device;

import android.app.ActivityThread;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A provider whose first path segment names its table and whose second, if any, is a row id. Each table
 * starts with the columns given to it; a column that a caller writes or asks for is added as it comes, as
 * the platform's tables hold every column that their contract names. Rows are only what callers insert.
 */
public abstract class TableProvider extends ContentProvider {

    private final String[] mTables;
    private SQLiteDatabase mDb;

    /** Each table as "name (column TYPE, ...)"; every table has an _id. */
    protected TableProvider(String... tables) {
        mTables = tables;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The tables, made on first use (a provider can be created before the process's SQLite is loaded). */
    private SQLiteDatabase db() {
        if (mDb == null) {
            mDb = SQLiteDatabase.create(null);
            for (String table : mTables) {
                int open = table.indexOf('(');
                mDb.execSQL("CREATE TABLE " + table.substring(0, open) + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + table.substring(open + 1));
            }
        }
        return mDb;
    }

    /** The table that the uri names. */
    protected String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** Adds to the selection what the uri itself selects: by default the row id in its second segment. */
    protected void select(Uri uri, List<String> where, List<String> args) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1 && segments.get(1).matches("\\d+")) {
            where.add("_id = ?");
            args.add(segments.get(1));
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table = table(uri);
        addColumns(table, projection);
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        Cursor cursor = db().query(table, projection, where, args.toArray(new String[0]), null, null, sortOrder);
        if (context() != null) {
            cursor.setNotificationUri(context().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        addColumns(table, values);
        long id = db().insert(table, null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri.buildUpon().path(uri.getPathSegments().get(0)).clearQuery().build(), id);
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues row : values) {
            if (insert(uri, row) != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        addColumns(table, values);
        List<String> args = new ArrayList<>();
        int count = db().update(table, values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int count = db().delete(table(uri), where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> where = new ArrayList<>();
        if (selection != null && !selection.isEmpty()) {
            where.add("(" + selection + ")");
            for (String arg : selectionArgs != null ? selectionArgs : new String[0]) {
                args.add(arg);
            }
        }
        select(uri, where, args);
        return where.isEmpty() ? null : String.join(" AND ", where);
    }

    /** Adds the written columns, typed as their values are, so that a selection compares them as the platform's would. */
    private void addColumns(String table, ContentValues values) {
        for (String column : values.keySet()) {
            Object value = values.get(column);
            addColumns(table, new String[] {column + (value instanceof Number ? " NUMERIC"
                    : value instanceof byte[] ? " BLOB" : value instanceof String ? " TEXT" : "")});
        }
    }

    private void addColumns(String table, String[] columns) {
        if (columns == null) {
            return;
        }
        Set<String> known = new HashSet<>();
        try (Cursor info = db().rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (info.moveToNext()) {
                known.add(info.getString(1));
            }
        }
        for (String column : columns) {
            if (column.matches("\\w+( \\w+)?") && known.add(column.split(" ")[0])) {
                db().execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
            }
        }
    }

    private void notifyChange(Uri uri) {
        if (context() != null) {
            context().getContentResolver().notifyChange(uri, null);
        }
    }

    /** The provider's context; one that the platform made before any app ran has the running application's. */
    private Context context() {
        return getContext() != null ? getContext() : ActivityThread.currentApplication();
    }
}
