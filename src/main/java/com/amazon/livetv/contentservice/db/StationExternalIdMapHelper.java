/*
 * Maintains the table that maps an external id type and value to a mapped id. It also keeps an
 * expiry timestamp for that map in a private SharedPreferences file. getMap loads every row into a
 * HashMap keyed by a TranslateIdRequest built from the type and value, and save and delete change
 * single pairs. updateStationExternalIdMapExpiration writes the expiry as now plus a TTL, and the
 * getter reads it back with 0 as the default when it is absent. The static expireExternalIdMap
 * opens the same preferences file, so it can clear the expiry without a helper instance.
 */
package com.amazon.livetv.contentservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.sync.svc.model.TranslateIdRequest;
import com.amazon.tv.livetv.utils.SharedPrefFiles;
import com.amazon.tv.livetv.utils.SharedPrefKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StationExternalIdMapHelper {
    private final SupportSQLiteDatabase mDb;
    private final SharedPreferences mSharedPreferences;
    /**
     * The order of these columns matches the getString indexes 0, 1 and 2 used in getMap.
     */
    private static String[] LOAD_PROJECTION = new String[]{
            "external_id_type",
            "external_id_value",
            "amazon_id",
    };

    public StationExternalIdMapHelper(final Context context, final SupportSQLiteDatabase db) {
        mDb = db;
        mSharedPreferences = context.getSharedPreferences(SharedPrefFiles.STATION_EXTERNAL_ID_MAP.getFileName(), Context.MODE_PRIVATE);
    }

    public Map<TranslateIdRequest, String> getMap() {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                "station_external_id_map",
                LOAD_PROJECTION,
                null,
                null, null, null, null)) {
            // Builds a fresh map on every call, and an empty table gives an empty map. The map is
            // returned from inside the try block, so the cursor is closed before the caller
            // receives it.
            Map<TranslateIdRequest, String> values = new HashMap<>();

            while (cursor.moveToNext()) {
                values.put(TranslateIdRequest.builder()
                        .idType(cursor.getString(0))
                        .id(cursor.getString(1))
                        .build(), cursor.getString(2));
            }

            return values;
        }
    }

    public void save(String idType, String id, String amazonId) {
        ContentValues values = new ContentValues();
        values.put("external_id_type", idType);
        values.put("external_id_value", id);
        values.put("amazon_id", amazonId);

        GordonSupportSQLiteDatabaseExtensionKt.replace(mDb,
                "station_external_id_map", null, values);
    }

    /**
     * Matches on both parts of the pair. A pair that is not stored deletes nothing.
     */
    public void delete(String idType, String id) {
        String selection = "external_id_type" + "=? AND "
                + "external_id_value" + "=?";
        String[] whereArgs = new String[]{idType, id};

        mDb.delete("station_external_id_map", selection, whereArgs);
    }

    public void updateStationExternalIdMapExpiration(long externalIdMapTtlMinutes) {
        // For example, a TTL of 30 minutes adds 1,800,000 ms to the current time. A TTL of 0 sets
        // the expiry to now.
        long externalIdMapExpirationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(externalIdMapTtlMinutes);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        mSharedPreferences.edit()
                .putLong(SharedPrefKeys.STATION_EXTERNAL_ID_MAP_EXPIRES.getKey(), externalIdMapExpirationTime)
                .apply();
    }

    public long getStationExternalIdMapExpiration() {
        // Returns 0 when the value was never set or was removed by expireExternalIdMap.
        return mSharedPreferences.getLong(SharedPrefKeys.STATION_EXTERNAL_ID_MAP_EXPIRES.getKey(), 0);
    }

    /**
     * Removing the key, instead of writing a value, makes the getter above fall back to its
     * default of 0.
     */
    public static void expireExternalIdMap(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPrefFiles.STATION_EXTERNAL_ID_MAP.getFileName(), Context.MODE_PRIVATE);

        sharedPreferences.edit()
                .remove(SharedPrefKeys.STATION_EXTERNAL_ID_MAP_EXPIRES.getKey())
                .apply();
    }
}
