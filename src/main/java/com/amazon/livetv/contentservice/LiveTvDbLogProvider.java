/*
 * Read-only diagnostic content provider. On a debuggable build, a query copies every row of the
 * program, event and station tables into one cursor of sixteen generic text columns, each cell
 * reading "table.column = value". On other builds the same columns come back with no rows. The
 * lazy database handle must be injected in onCreate before any query runs. Insert, update and
 * delete change nothing.
 */
package com.amazon.livetv.contentservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;

import dagger.Lazy;

import java.util.Arrays;

public class LiveTvDbLogProvider extends ContentProvider {

    Lazy<SupportSQLiteDatabase> mDbLazy;

    /**
     * Output headers shared by all three tables. Every output row has exactly these sixteen slots,
     * so a row with fewer fields is padded and a row with more is cut off.
     */
    String[] columns = new String[] {
            "column_1",
            "column_2",
            "column_3",
            "column_4",
            "column_5",
            "column_6",
            "column_7",
            "column_8",
            "column_9",
            "column_10",
            "column_11",
            "column_12",
            "column_13",
            "column_14",
            "column_15",
            "column_16" };

    /**
     * Eighteen program fields are listed, so only the first sixteen, up to short_description,
     * reach the output; genres and genre_rank are dropped.
     */
    String[] programColumns = { "prg_id",
            "show_id",
            "title",
            "subtitle",
            "description",
            "type_id",
            "season_id",
            "season_number",
            "episode_number",
            "img_poster",
            "img_bg",
            "release_date",
            "release_year",
            "invalid",
            "expiration_time",
            "short_description",
            "genres",
            "genre_rank" };

    /**
     * The eight event fields fill column_1 to column_8, and column_9 to column_16 of each event
     * row hold "==".
     */
    private String[] eventColumns = { "program_id", "amz_station_id", "start_time", "end_time",
            "attrs", "tv_rating", "tv_rating_attrs", "bucket_id" };

    /**
     * Seventeen station fields are listed, so the last one, genres, is dropped.
     */
    private String[] stationColumns = { "name", "tif_name", "channel_type", "local_logo", "source",
            "number", "service_type", "attrs", "affiliate_callsign", "affiliate_name",
            "enhanced_logo", "amz_id", "tsid_id", "key", "metadata_expiration_time",
            "ranking_options", "genres" };

    @Override
    public boolean onCreate() {
        Log.i("GordonLogProvider", "onCreate");

        ContentServiceComponent
                .INSTANCE
                .get()
                .inject(this);

        return true;
    }

    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {

        // The 16 here is only the initial row capacity, and the cursor grows as rows are added.
        // The projection, selection, arguments and sort order of the query are ignored.
        MatrixCursor result = new MatrixCursor(columns, 16);

        // A zero FLAG_DEBUGGABLE bit marks a non-debuggable build, which gets the cursor with
        // headers and no rows.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            Log.i("GordonLogProvider", "Skip uploading db logs for user build");
            return result;
        }

        readDataForDiagnosis(result, "program", programColumns);
        readDataForDiagnosis(result, "event", eventColumns);
        readDataForDiagnosis(result, "station", stationColumns);

        return result;
    }

    void readDataForDiagnosis(MatrixCursor result, String table, String[] columns) {
        // Reads only the listed columns, and every other query argument is left null.
        Cursor data = GordonSupportSQLiteDatabaseExtensionKt.query(
                mDbLazy.get(), table, columns,
                null, null, null, null, null
        );

        // The finally block closes the source cursor even if copying a row throws.
        try {
            while (data.moveToNext()) {
                readDataFromCursor(result, data, table, columns);
            }
        } finally {
            data.close();
        }
    }

    void readDataFromCursor(
            MatrixCursor result, Cursor data, String table, String[] columns
    ) {

        // Slot i takes field i of the source row. The key is the generic header and the label uses
        // the table's own column name, so an event row with program_id 42 gives column_1 =
        // "event.program_id = 42".
        MatrixCursor.RowBuilder insertRow = result.newRow();
        for (int i = 0; i < this.columns.length; i++) {
            if (i >= data.getColumnCount()) {
                insertRow.add(this.columns[i], "==");
                continue;
            }
            int fieldType = data.getType(i);
            switch (fieldType) {
                case Cursor.FIELD_TYPE_NULL:
                    // A NULL field adds nothing, so that slot stays null in the output row.
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    insertRow.add(this.columns[i], table + "." + columns[i] + " = " + data.getInt(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    insertRow.add(
                            this.columns[i], table + "." + columns[i] + " = " + data.getFloat(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    insertRow.add(
                            this.columns[i], table + "." + columns[i] + " = " + data.getString(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    // A blob is written as a bracketed byte list, so the bytes 1 and 2 become "[1,
                    // 2]".
                    insertRow.add(
                            this.columns[i], table + "." + columns[i] + " = " + Arrays.toString(data.getBlob(i)));
                    break;
                default:
                    // An unknown type is only logged, and its slot is left empty.
                    Log.e("GordonLogProvider", "Unknown field type: " + fieldType);
            }
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "vnd.android.cursor.item/*";
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
