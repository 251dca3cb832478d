/*
 * Upgrades the channel database from an old schema version to the latest by running an ordered
 * chain of version-tagged tasks. performUpgrade sorts sUpgradeTasks by version, finds the entry
 * whose version equals the starting version, and runs that entry and every later one in turn. Each
 * UpgradeTask runs its schema step, then its data step, and reports and rethrows any SQLException.
 * Many steps check first with isFieldPresentInTable or doesTableExist, so they can meet a database
 * that already has the change and only log a duplicate metric. Tables that need new keys or
 * constraints are rebuilt by filling a temporary table, dropping the original and renaming the
 * copy. The entry at version 51 brings in one of two side chains, sMoneypennyTasks or
 * sWarhawkTasks, depending on the starting version.
 */
package com.amazon.livetv.contentservice.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.StationUtil;
import com.amazon.livetv.contentservice.tifextension.TifExtensionContract$Channels;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.utils.FailFast;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Upgrader of Gordon Channels database.
 */
public class DatabaseUpgrader {

    private static final String TAG = "DatabaseUpgrader";

    /**
     * Sentinel for a task with no schema step. The UpgradeTask constructor puts it in place of
     * null, and execute compares against it by identity and skips the call, so this empty body is
     * not run through execute.
     */
    private static final UpgradeTask.SchemaUpgradeTask NO_SCHEMA_UPDATE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    /**
     * Sentinel for a task with no data step. It plays the same role as NO_SCHEMA_UPDATE: it
     * replaces null in the constructor and execute skips it by identity.
     */
    private static final UpgradeTask.DataUpgradeTask NO_DATA_UPDATE = new UpgradeTask.DataUpgradeTask() {
        @Override
        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    /**
     * Rebuilds user_providers, user_stations and user_rank so that each has a profile_id column
     * that is also part of its UNIQUE key. A column added with ALTER cannot join an existing
     * UNIQUE constraint, which is why each table is copied through a temp table. Each table is
     * checked on its own, so a database where only some tables already have the column still gets
     * the others rebuilt. Listed at version 50 in sMoneypennyTasks.
     */
    protected static final UpgradeTask.SchemaUpgradeTask ADD_PROFILE_ID_TO_USER_TABLES = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // All three rebuilds share one transaction. An SQLException is logged and rethrown. The
            // transaction then ends without being marked successful, so none of its changes are
            // committed. The rethrow stops the upgrade chain.
            db.beginTransaction();
            try {
                final String userProviderTempTable = "user_providers_temp";
                final String userStationTempTable = "user_stations_temp";
                final String userRankTempTable = "user_rank_temp";
                if (!isFieldPresentInTable(db, "user_providers", "profile_id")) {
                    db.execSQL("CREATE TABLE " + userProviderTempTable + " ("
                            + "providerId TEXT NOT NULL, "
                            + "qualifierId TEXT NOT NULL DEFAULT '', "
                            + "profile_id TEXT NOT NULL DEFAULT 'device',"
                            + "user_rank INTEGER NOT NULL DEFAULT 2147483647, "
                            + "user_sort_order INTEGER NOT NULL DEFAULT -1, "
                            + "UNIQUE(providerId,qualifierId,profile_id)" +
                            ");");
                    // The SELECT leaves out profile_id, so every copied row takes the 'device'
                    // default. With INSERT OR REPLACE, two source rows that collide on the new
                    // UNIQUE(providerId,qualifierId,profile_id) key make one replace the other
                    // instead of aborting the copy.
                    db.execSQL("INSERT OR REPLACE INTO " + userProviderTempTable + " ("
                            + "providerId,"
                            + "qualifierId,"
                            + "user_rank,"
                            + "user_sort_order"
                            + ") SELECT "
                            + "providerId,"
                            + "qualifierId,"
                            + "user_rank,"
                            + "user_sort_order"
                            + " FROM user_providers");

                    // The original must be dropped before the rename, because the copy takes over
                    // its name. Any indexes on the old table go with the drop.
                    dropTable(db, "user_providers");
                    db.execSQL("ALTER TABLE " + userProviderTempTable + " RENAME TO user_providers");
                } else {
                    // The column is already there, so this table counts as rebuilt: it is left as
                    // it is and only reported.
                    logDuplicateFieldMetric("user_providers", "profile_id");
                }

                if (!isFieldPresentInTable(db, "user_stations", "profile_id")) {
                    db.execSQL("CREATE TABLE " + userStationTempTable + " ("
                            + "key TEXT NOT NULL, "
                            + "profile_id TEXT NOT NULL DEFAULT 'device', "
                            + "source TEXT NOT NULL, "
                            + "last_tune_time INTEGER NOT NULL DEFAULT 0, "
                            + "tags TEXT NOT NULL DEFAULT '', "
                            + "user_rank INTEGER NOT NULL DEFAULT -1, "
                            + "original_station_id TEXT NULL, "
                            + "UNIQUE(key,source,profile_id)"
                            + ");");

                    // Same copy pattern as user_providers. All existing stations land in the
                    // 'device' profile, and rows collapse on UNIQUE(key,source,profile_id).
                    db.execSQL("INSERT OR REPLACE INTO " + userStationTempTable + " ("
                            + "key,"
                            + "source,"
                            + "last_tune_time,"
                            + "tags,"
                            + "user_rank,"
                            + "original_station_id"
                            + ") SELECT "
                            + "key,"
                            + "source,"
                            + "last_tune_time,"
                            + "tags,"
                            + "user_rank,"
                            + "original_station_id"
                            + " FROM user_stations");

                    dropTable(db, "user_stations");
                    db.execSQL("ALTER TABLE " + userStationTempTable + " RENAME TO user_stations");
                } else {
                    logDuplicateFieldMetric("user_stations", "profile_id");
                }

                if (!isFieldPresentInTable(db, "user_rank", "profile_id")) {
                    db.execSQL("CREATE TABLE " + userRankTempTable + " ("
                            + "group_id TEXT NOT NULL, "
                            + "profile_id TEXT NOT NULL DEFAULT 'device', "
                            + "key TEXT NOT NULL, "
                            + "source TEXT NOT NULL, "
                            + "user_rank INTEGER NOT NULL DEFAULT 2147483647, "
                            + "UNIQUE(group_id,key,source,profile_id)"
                            + ");");

                    // user_rank is treated the same way, with profile_id added next to group_id,
                    // key and source in the unique key.
                    db.execSQL("INSERT OR REPLACE INTO " + userRankTempTable + " ("
                            + "group_id,"
                            + "key,"
                            + "source,"
                            + "user_rank"
                            + ") SELECT "
                            + "group_id,"
                            + "key,"
                            + "source,"
                            + "user_rank"
                            + " FROM user_rank");
                    dropTable(db, "user_rank");
                    db.execSQL("ALTER TABLE " + userRankTempTable + " RENAME TO user_rank");
                } else {
                    logDuplicateFieldMetric("user_rank", "profile_id");
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Log.e(TAG, "SQLError upgrading profile ID: " + e.getMessage());
                throw e;
            } finally {
                db.endTransaction();
            }
        }
    };

    /**
     * Adds hashed_key to user_stations and fills it for every existing row from
     * StationUtil.getStationHashedKey(key, source). The ALTER runs before the transaction opens;
     * only the backfill loop runs inside it.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_HASHED_KEY_TO_USER_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!isFieldPresentInTable(db, "user_stations", "hashed_key")) {
                db.execSQL("ALTER TABLE user_stations ADD COLUMN hashed_key TEXT NULL");
                // Add hashed_key to existing stations
                db.beginTransaction();
                // The cursor reads user_stations while the loop updates the same table. Each
                // update matches on key and source only, so after the profile rebuild it writes
                // every profile's row for that station. They all get the same value because the
                // hash depends only on key and source. Example: a station stored under two
                // profiles yields two cursor rows, and each one rewrites both rows with the same
                // hash. Try-with-resources closes the cursor before the finally block ends the
                // transaction.
                try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db, "user_stations", new String[]{"key", "source"}, null, null, null, null, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            String stationKey = cursor.getString(cursor.getColumnIndex("key"));
                            String source = cursor.getString(cursor.getColumnIndex("source"));
                            String key = StationUtil.getStationHashedKey(stationKey, source);
                            String[] args = new String[]{stationKey, source};
                            values.put("hashed_key", key);
                            GordonSupportSQLiteDatabaseExtensionKt.update(db, "user_stations", values, "key =? AND source =?", args);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                logDuplicateFieldMetric("user_stations", "hashed_key");
            }
        }
    };

    /**
     * Adds a nullable displayName to provider when it is absent; otherwise only reports the
     * duplicate.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_DISPLAY_NAME_TO_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!isFieldPresentInTable(db, "provider", "displayName")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN displayName TEXT NULL");
            } else {
                logDuplicateFieldMetric("provider", "displayName");
            }
        }
    };

    /**
     * Adds a nullable logoUrl to provider when it is absent, using the same check-then-alter
     * pattern as displayName.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_LOGO_URL_TO_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!isFieldPresentInTable(db, "provider", "logoUrl")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN logoUrl TEXT NULL");
            } else {
                logDuplicateFieldMetric("provider", "logoUrl");
            }
        }
    };

    /**
     * Adds the nullable integer stationListUploadJitterMinutes to provider, guarded by the same
     * presence check.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_STATION_LIST_UPLOAD_JITTER_TO_PROVIDER = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!isFieldPresentInTable(db, "provider", "stationListUploadJitterMinutes")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN stationListUploadJitterMinutes INTEGER NULL");
            } else {
                logDuplicateFieldMetric("provider", "stationListUploadJitterMinutes");
            }
        }
    };

    /**
     * This upgrade is created to add the Provider Name and Provider Banner
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_PROVIDER_NAME_LOGO_TO_PROVIDER = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Each column is checked on its own, so a provider table that already holds only one
            // of the two still gets the other.
            addFieldIfNotPresent(db, "provider", "providerName", "TEXT", "NULL");
            addFieldIfNotPresent(db, "provider", "providerBanner", "TEXT", "NULL");
        }
    };


    /**
     * Creates the program detail bucket table through its contract when it is missing. A table
     * that is already there is left untouched and reported as a duplicate.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_PROGRAM_BUCKET_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!doesTableExist(db, "programdetailbucket")) {
                ProgramDetailBucketContract.createTable(db);
            } else {
                logDuplicateTableMetric("programdetailbucket");
            }
        }
    };

    /**
     * Creates device_stations when it is missing. In the version-52 Moneypenny entry this is
     * paired with MIGRATE_ORIGINAL_STATION_ID_TO_DEVICE_STATIONS_TABLE, and execute runs that data
     * step afterwards even when this check found the table already present.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_DEVICE_STATIONS_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!doesTableExist(db, "device_stations")) {
                DeviceStationContract.createTable(db);
            } else {
                logDuplicateTableMetric("device_stations");
            }
        }
    };

    /**
     * Copies key, source and original_station_id from each user_stations row that has an original
     * station id into device_stations, all in one transaction. Columns are read by position and
     * follow the projection order: 0 is key, 1 is source, 2 is original_station_id.
     */
    private static final UpgradeTask.DataUpgradeTask MIGRATE_ORIGINAL_STATION_ID_TO_DEVICE_STATIONS_TABLE = new UpgradeTask.DataUpgradeTask() {
        @Override
        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.beginTransaction();
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db, "user_stations", new String[]{"key", "source", "original_station_id"}, "original_station_id IS NOT NULL", null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ContentValues values = new ContentValues();
                        values.put("key", cursor.getString(0));
                        values.put("source", cursor.getString(1));
                        values.put("original_station_id", cursor.getString(2));
                        GordonSupportSQLiteDatabaseExtensionKt.insert(db, "device_stations", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    };

    /**
     * Adds isRecalibrated to device_stations, then moves the RECALIBRATED tag out of
     * user_stations.tags and into that flag.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_IS_RECALIBRATED_TO_DEVICE_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            if (!isFieldPresentInTable(db, "device_stations", "isRecalibrated")) {
                // The transaction starts before the ALTER, so the new column and the tag moves are
                // committed together.
                db.beginTransaction();

                db.execSQL("ALTER TABLE device_stations ADD COLUMN isRecalibrated INTEGER NOT NULL DEFAULT 0");

                // Fetch all stations with recalibrated tag
                try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db,
                        "user_stations",
                        new String[]{"key", "tags"},
                        String.format("%s LIKE ?", "tags"),
                        new String[]{"%recalibrated%"},
                        null,
                        null,
                        null)) {
                    // The LIKE pattern only narrows rows by substring. The exact tag is removed
                    // below by parsing the tag set and dropping RECALIBRATED from it.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(cursor.getColumnIndex("key"));
                            String tagString = cursor.getString(cursor.getColumnIndex("tags"));
                            // Add recalibrated flag to device stations table
                            ContentValues values = new ContentValues();
                            values.put("isRecalibrated", 1);
                            // This matches by key alone, so every device_stations row with that
                            // key is flagged, whatever its source.
                            GordonSupportSQLiteDatabaseExtensionKt.update(db, "device_stations", values, "key =?", new String[]{key});

                            // Rewrite the tags of user stations
                            ContentValues tagValues = new ContentValues();
                            // The removal works on a new HashSet copy and leaves whatever set
                            // getTagSet returned untouched. Example: tags parsed as {FAVORITE,
                            // RECALIBRATED} are written back as the tag string for {FAVORITE}.
                            Set<StationTag> tags = new HashSet<>(StationTagUtil.getTagSet(tagString));
                            tags.remove(StationTag.RECALIBRATED);
                            tagValues.put("tags", StationTagUtil.getTagString(tags));
                            GordonSupportSQLiteDatabaseExtensionKt.update(db, "user_stations", tagValues, "key =?", new String[]{key});
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                logDuplicateFieldMetric("device_stations", "isRecalibrated");
            }
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_STATION_SYNC_STATUS_TABLE = (db, oldVersion, newVersion) -> {
        // Creates station_sync_status keyed by provider_id, with station_hash defaulting to
        // 'NO_HASH' and a required timestamp. SchemaUpgradeTask has a single method, so a lambda
        // can implement it.
        if (!doesTableExist(db, "station_sync_status")) {
            db.execSQL("CREATE TABLE station_sync_status ("
                    + "provider_id TEXT PRIMARY KEY NOT NULL, "
                    + "station_hash TEXT NOT NULL DEFAULT 'NO_HASH', "
                    + "timestamp INTEGER NOT NULL)");
        } else {
            logDuplicateTableMetric("station_sync_status");
        }
    };


    private static final UpgradeTask.SchemaUpgradeTask ADD_APP_ASIN_TO_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds the nullable appAsin column to provider when it is absent.
            if (!isFieldPresentInTable(db, "provider", "appAsin")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN appAsin TEXT NULL");
            } else {
                logDuplicateFieldMetric("provider", "appAsin");
            }
        }
    };

    /**
     * Rebuilds the station table with a uid primary key copied from the TIF id.
     */
    private static final UpgradeTask.SchemaUpgradeTask CHANGE_STATION_PRIMARY_KEY = (db, oldVersion, newVersion) -> {
        // Declaring uid INTEGER PRIMARY KEY makes it the SQLite rowid, and the SELECT fills it
        // from tif_id through the alias. A NULL tif_id gets a freshly assigned rowid. Two rows
        // sharing a tif_id collapse into one under INSERT OR REPLACE. Every column named in the
        // SELECT must already exist in station; earlier entries such as 47, which adds rank,
        // provide them.
        if (!isFieldPresentInTable(db, "station", "uid")) {
            db.execSQL("CREATE TABLE stationTemp (" +
                    "tif_id INTEGER," +
                    "source TEXT NOT NULL," +
                    "key TEXT," +
                    "name TEXT NOT NULL," +
                    "tif_name TEXT," +
                    "attrs TEXT NULL," +
                    "number TEXT NOT NULL," +
                    "rank REAL NULL," +
                    "enhanced_logo TEXT NULL," +
                    "local_logo TEXT NULL," +
                    "tsid_id INTEGER NULL," +
                    "amz_id TEXT," +
                    "metadata_expiration_time INTEGER NOT NULL," +
                    "affiliate_callsign TEXT NULL," +
                    "affiliate_name TEXT NULL," +
                    "channel_type TEXT NOT NULL," +
                    "service_type TEXT NOT NULL," +
                    "external_id_type TEXT NULL," +
                    "external_id_value TEXT NULL," +
                    "playback_deep_link_uri TEXT NULL," +
                    "genres TEXT NULL," +
                    "ranking_options TEXT NULL," +
                    "browsable INTEGER NOT NULL," +
                    "searchable INTEGER NOT NULL," +
                    "short_service_name TEXT NULL," +
                    "barker_channel_id INTEGER NOT NULL," +
                    "service_id TEXT NULL," +
                    "original_network_id TEXT NULL," +
                    "uid INTEGER PRIMARY KEY" +
                    ");"
            );

            db.execSQL("INSERT OR REPLACE INTO stationTemp (" +
                    "tif_id," +
                    "source," +
                    "key," +
                    "name," +
                    "tif_name," +
                    "attrs," +
                    "number," +
                    "rank," +
                    "enhanced_logo," +
                    "local_logo," +
                    "tsid_id," +
                    "amz_id," +
                    "metadata_expiration_time," +
                    "affiliate_callsign," +
                    "affiliate_name," +
                    "channel_type," +
                    "service_type," +
                    "external_id_type," +
                    "external_id_value," +
                    "playback_deep_link_uri," +
                    "genres," +
                    "ranking_options," +
                    "browsable," +
                    "searchable," +
                    "short_service_name," +
                    "barker_channel_id," +
                    "service_id," +
                    "original_network_id," +
                    "uid" +
                    ") " +
                    "SELECT " +
                    "tif_id," +
                    "source," +
                    "key," +
                    "name," +
                    "tif_name," +
                    "attrs," +
                    "number," +
                    "rank," +
                    "enhanced_logo," +
                    "local_logo," +
                    "tsid_id," +
                    "amz_id," +
                    "metadata_expiration_time," +
                    "affiliate_callsign," +
                    "affiliate_name," +
                    "channel_type," +
                    "service_type," +
                    "external_id_type," +
                    "external_id_value," +
                    "playback_deep_link_uri," +
                    "genres," +
                    "ranking_options," +
                    "browsable," +
                    "searchable," +
                    "short_service_name," +
                    "barker_channel_id," +
                    "service_id," +
                    "original_network_id," +
                    "tif_id as 'uid'"

                    + " FROM station");
            // Dropping station takes its indexes with it, which is why the amz_id index is created
            // again on the renamed table below.
            dropTable(db, "station");
            db.execSQL("ALTER TABLE stationTemp RENAME TO station");

            db.execSQL("CREATE INDEX idx_station_amz_id ON station(amz_id);");
        } else {
            logDuplicateFieldMetric("station", "uid");
        }

    };

    /**
     * This upgrade was created to add the entitled/unentitled columns and values for attrs
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_UNENTITLED_COLUMNS = new UpgradeTask.SchemaUpgradeTask() {
        // Adds preview and display-mode columns to user_providers and provider, then puts
        // 'entitled' in front of every station's attrs. The attrs rewrite reads uid, which entry
        // 64 adds earlier in the chain. No transaction is opened here; each row is updated on its
        // own.
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {

                // An empty constraints string leaves a trailing space in the ALTER statement,
                // which SQLite accepts. The column is nullable and has no default.
                addFieldIfNotPresent(db, "user_providers", "preview_state", "INTEGER", "");

                addFieldIfNotPresent(db, "provider", "displayMode", "INTEGER", "NOT NULL DEFAULT 0");
                addFieldIfNotPresent(db, "provider", "displayModeLastSyncTime", "INTEGER", "NOT NULL DEFAULT 0");

                addFieldIfNotPresent(db, "provider", "previewDefaultMode", "INTEGER", "NOT NULL DEFAULT 0");
                addFieldIfNotPresent(db, "provider", "previewSortOrder", "INTEGER", "");
                addFieldIfNotPresent(db, "provider", "deeplinkIntent", "TEXT", "");
                addFieldIfNotPresent(db, "provider", "attributes", "TEXT", "");

                try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db, "station", new String[]{"uid", "attrs"}, null, null, null, null, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndex("uid"));
                            String attrs = cursor.getString(cursor.getColumnIndex("attrs"));
                            String newAttrs;
                            // Example: null or '' becomes 'entitled', and 'a,b' becomes
                            // 'entitled,a,b', keeping the comma-separated form.
                            if(Strings.isNullOrEmpty(attrs)) {
                                newAttrs = "entitled";
                            } else {
                                newAttrs = "entitled" + "," + attrs;
                            }

                            ContentValues entitledValues = new ContentValues();
                            entitledValues.put("attrs", newAttrs);
                            GordonSupportSQLiteDatabaseExtensionKt.update(db, "station", entitledValues, "uid = ?", new String[] {Long.toString(id)});
                        }
                    }
                }
        }
    };

    /**
     * Drops the OTT entitlement table.
     */
    private static final UpgradeTask.SchemaUpgradeTask DROP_OTT_ENTITLEMENT_CONTRACT = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // dropTable uses IF EXISTS, so a database without ott_entitlement passes this step
            // without error. The table comes from entry 15.
            dropTable(db, "ott_entitlement");
        }
    };


    /**
     * Adds the attrs column to the station table.
     */
    private static void upgradeSchema_ver6(SupportSQLiteDatabase db) {
        // SQLite appends the column at the end, and existing rows read NULL for it.
        db.execSQL("ALTER TABLE station ADD COLUMN attrs TEXT NULL");
    }

    /**
     * Creates the user stations table.
     */
    private static void upgradeSchema_ver7(SupportSQLiteDatabase db) {
        // Runs at entry 7 before upgradeData_ver7, which fills this table, so the schema step has
        // to come first.
        UserStationContract.createTable(db);
    }

    /**
     * Derives each station's key, copies tuned stations into user_stations, then clears
     * last_tune_time on station. Example: tif_name 'News' and number '5' give the key 'News,5',
     * while an empty number gives the tif_id instead. A NULL tif_name or number is not caught by
     * the = '' test, and || with NULL yields NULL, so that station's key becomes NULL and the
     * copy's IS NOT NULL filter skips it. The != 0 test also leaves out NULL tune times.
     */
    private static void upgradeData_ver7(SupportSQLiteDatabase db) {
        // Build the key of existing stations from the TIF name and number, falling back to the TIF id.
        db.execSQL(String.format("UPDATE %s SET %s = CASE WHEN %s = '' OR %s = '' THEN %s ELSE %s || ',' || %s END",
                "station",
                "key",
                "tif_name",
                "number",
                "tif_id",
                "tif_name",
                "number"));

        // Move user stations to a separate table and set 'Last tune time' to null
        // for existing stations.
        db.execSQL(String.format("INSERT INTO %s (%s, %s, %s) SELECT %s, %s, %s from %s WHERE %s IS NOT NULL AND %s != 0",
                "user_stations",
                "key",
                "source",
                "last_tune_time",
                "key",
                "source",
                "last_tune_time",
                "station",
                "key",
                "last_tune_time"));

        // This runs last so that the copy above still sees the tune times. Afterwards, tune times
        // live only in user_stations.
        db.execSQL(String.format("UPDATE %s SET %s = NULL",
                "station",
                "last_tune_time"));
    }

    private static final UpgradeTask.SchemaUpgradeTask ADD_STATION_TAGS_SUPPORT = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // SQLite needs a default when it adds a NOT NULL column, so existing rows get '' for
            // tags.
            String sql = "ALTER TABLE user_stations"
                    + " ADD COLUMN tags TEXT NOT NULL DEFAULT ''";
            db.execSQL(sql);
        }
    };

    /**
     * Refresh all non-user tables. Use when the schema changes but user content (favorites/custom
     * lineups/etc) should be preserved.
     */
    private static final UpgradeTask.SchemaUpgradeTask REFRESH_NON_USER_TABLES = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            // Each of the four tables is dropped with IF EXISTS before its contract creates it
            // again. All their rows are lost, and a table that was missing is simply created.
            // Listed at entries 11 and 12, so a database at 11 is refreshed twice.
            dropTable(db, "station");
            dropTable(db, "program");
            dropTable(db, "event");
            dropTable(db, "schedulebucket");
            StationContract.createTable(db);
            ProgramContract.createTable(db);
            EventContract.createTable(db);
            ScheduleBucketContract.createTable(db);
        }
    };

    /**
     * Drops station and creates it again, losing its rows. It is listed at versions 8, 9 and 10,
     * so a database at 8 goes through it three times in a row.
     */
    private static final UpgradeTask.SchemaUpgradeTask REFRESH_STATIONS = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            dropTable(db, "station");
            StationContract.createTable(db);
        }
    };

    /**
     * Sets every program's expiration_time to the current time in milliseconds, which expires all
     * rows at once. Locale.US keeps %d as plain ASCII digits inside the SQL text. It runs as the
     * data step of entry 16, after the type_id columns are added.
     */
    private static final UpgradeTask.DataUpgradeTask EXPIRE_ALL_PROGRAMS = new UpgradeTask.DataUpgradeTask() {
        @Override
        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format(Locale.US, "UPDATE %s SET %s = %d",
                    "program",
                    "expiration_time",
                    System.currentTimeMillis()));
        }
    };

    /**
     * Adds type_id, show_id and season_id to program. type_id is NOT NULL, so SQLite needs the
     * default literal to fill existing rows.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_SHOW_SEASON_TYPE_IDS_TO_PROGRAM_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT '%s'",
                    "program",
                    "type_id",
                    "TEXT",
                    "amazon.live.item-type.unknown"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "program",
                    "show_id",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "program",
                    "season_id",
                    "TEXT"));
        }
    };

    /**
     * Adds nullable integer season_number and episode_number to program; existing rows read NULL.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_SEASON_AND_EPISODE_NUMBERS_TO_PROGRAM_TABLE =
            new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "program",
                    "season_number",
                    "INTEGER"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "program",
                    "episode_number",
                    "INTEGER"));
                }
    };
    
    /**
     * Guarded by addFieldIfNotPresent, so a program table that already has genres only gets a
     * duplicate report.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_GENRE_TO_PROGRAM_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            addFieldIfNotPresent(db, "program", "genres", "TEXT", "NULL");
        }
    };
    
    /**
     * Adds genre_rank as nullable text to program through the same guarded helper.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_GENRE_RANK_TO_PROGRAM_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            addFieldIfNotPresent(db, "program", "genre_rank", "TEXT", "NULL");
                }
    };

    /**
     * The NOT NULL column needs a default for existing rows, so every current station gets an
     * empty channel_type.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_CHANNEL_TYPE_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT ''",
                    "station",
                    "channel_type",
                    "TEXT"));
        }
    };

    /**
     * Existing stations get the audio-video service type literal as their default.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_SERVICE_TYPE_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT '%s'",
                    "station",
                    "service_type",
                    "TEXT",
                    "SERVICE_TYPE_AUDIO_VIDEO"));
        }
    };

    /**
     * Nullable integer with default 0, so existing event rows read 0.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_IS_END_TIME_EXTENDIBLE_TO_EVENTS_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT 0",
                    "event",
                    "is_end_time_extendible",
                    "INTEGER"));
        }
    };

    /**
     * Adds three nullable text columns to station, one ALTER per column; existing rows read NULL
     * for all three.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_EXTERNAL_ID_TYPE_EXTERNAL_ID_VALUE_PLAYBACK_DEEP_LINK_URI_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "external_id_type",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "external_id_value",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "playback_deep_link_uri",
                    "TEXT"));
        }
    };

    /**
     * Creates the station external id map table through its contract, without a presence check.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_STATION_EXTERNAL_ID_MAP_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            StationExternalIdMapContract.createTable(db);
        }
    };

    /**
     * Creates the recorded-programs table and then the scheduled-recording table through their
     * contracts.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_DVR_TABLES = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            RecordedProgramsContract.createTable(db);
            ScheduledRecordingContract.createTable(db);
        }
    };

    /**
     * Adds nullable genres and ranking_options text columns to station.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_GENRES_AND_PLACEMENT_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "genres",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "ranking_options",
                    "TEXT"));
        }
    };

    /**
     * The -1 default is the value MIGRATE_FAVORITE_STATION_AND_USER_RANK_TO_USER_RANK_TABLE treats
     * as no rank, because it only migrates ranks of 0 or more.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_USER_RANK_TO_USER_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT -1",
                    "user_stations",
                    "user_rank",
                    "INTEGER"));
        }
    };

    /**
     * Existing stations start as not browsable (0) and searchable (1).
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_BROWSABLE_AND_SEARCHABLE_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT 0",
                    "station",
                    "browsable",
                    "INTEGER"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT 1",
                    "station",
                    "searchable",
                    "INTEGER"));
        }
    };

    /**
     * Adds a nullable short_description text column to program.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_SHORT_DESCRIPTION_TO_PROGRAM_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "program",
                    "short_description",
                    "TEXT"));
        }
    };

    /**
     * Adds a nullable short_service_name text column to station.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_SHORT_SERVICE_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {

            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "short_service_name",
                    "TEXT"));
        }
    };

    /**
     * Existing stations get -1 as barker_channel_id through the NOT NULL default.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_BARKER_CHANNEL_ID_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NOT NULL DEFAULT -1",
                    "station",
                    "barker_channel_id",
                    "INTEGER"));
        }
    };

    /**
     * Creates the provider table through ProviderContract. Entries 33 and 34 later rebuild it.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            ProviderContract.createTable(db);
        }
    };

    /**
     * Adds nullable service_id and original_network_id text columns to station.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_DVB_IDS_TO_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "service_id",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "station",
                    "original_network_id",
                    "TEXT"));
        }
    };

    /**
     * Creates user_providers through its contract. Entries 34 and 35 drop it and create it again.
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_USER_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            UserProviderContract.createTable(db);
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_PROVIDER_FIELDS_V1 = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {

            // Rebuilds provider through a table named provider_new created by ProviderContract,
            // copies six columns into it, then swaps it in by drop and rename. Columns left out of
            // the INSERT take the new table's defaults or NULL.
            final String tmpProviderTable = "provider" + "_new";
            ProviderContract.createTable(db, tmpProviderTable);

            // The old provider table holds the sort order in either channelSortOrder or sortOrder;
            // copy whichever exists into sortOrder of the new table.
            String transferField = "channelSortOrder";
            if(!isFieldPresentInTable(db, "provider", "channelSortOrder")) {
                transferField = "sortOrder";
            }

            // Positional indexes let the target list and the SELECT reuse the same names: %8$s,
            // the chosen transfer field, fills target slot %4$s, sortOrder. Example: with
            // channelSortOrder present, the SELECT reads providerId, logoId, channelSortOrder,
            // providerRank, providerRowId, supportTvInputs.
            String insertSql = String.format("INSERT INTO %1$s (%2$s, %3$s, %4$s, %5$s, %6$s, %7$s) " +
                    "SELECT %2$s, %3$s, %8$s, %5$s, %6$s, %7$s from %9$s",
                    tmpProviderTable,
                    "providerId",
                    "logoId",
                    "sortOrder",
                    "providerRank",
                    "providerRowId",
                    "supportTvInputs",
                    transferField,
                    "provider"
            );

            db.execSQL(insertSql);
            // Plain DROP TABLE with no IF EXISTS: provider must exist here, and the INSERT above
            // already needed it.
            db.execSQL("DROP TABLE provider");
            db.execSQL("ALTER TABLE " + tmpProviderTable + " RENAME TO provider");
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_SORT_ORDER_RENAME_CHANNEL_SORT_ORDER = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {

            // Rebuilds provider through provider_temp. Then user_providers is dropped and created
            // again empty, and entry 35 refills it.
            final String tempProviderTable = "provider" + "_temp";
            ProviderContract.createTable(db, tempProviderTable);

            // SELECT * copies by column position, so the table from ProviderContract must have as
            // many columns as the current provider table, in the same order.
            String insertSql = String.format("INSERT INTO %1$s " +
                            "SELECT * FROM %2$s",
                    tempProviderTable,
                    "provider"
            );

            db.execSQL(insertSql);
            db.execSQL("DROP TABLE provider");
            db.execSQL("ALTER TABLE " + tempProviderTable + " RENAME TO provider");
            db.execSQL("DROP TABLE user_providers");
            UserProviderContract.createTable(db);
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask FILL_USER_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Creates user_providers again and seeds one row per provider with providerId and
            // qualifierId; the other columns take the table's defaults. Rows left at the default
            // rank and sort order are the ones REMOVE_DEFAULT_USER_PROVIDER_DATA deletes at entry
            // 38.
            db.execSQL("DROP TABLE user_providers");
            UserProviderContract.createTable(db);
            db.execSQL(String.format("INSERT INTO %s (%s, %s) SELECT %s, %s from %s",
                    "user_providers",
                    "providerId",
                    "qualifierId",
                    "providerId",
                    "qualifierId",
                    "provider"));
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_TIF_EXTENSION_CHANNEL_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Creates the channel extension table that MIGRATE_TIF_EXTENSION_GENRE_ATTR_TO_TABLE
            // fills in the same entry, 36.
            TifExtensionContract$Channels.createTable(db);
        }
    };

    /**
     * Copies extension genres and the promoted_extension attribute from station rows into
     * channel_extension, one row per matching station, in one transaction.
     */
    private static final UpgradeTask.DataUpgradeTask MIGRATE_TIF_EXTENSION_GENRE_ATTR_TO_TABLE = new UpgradeTask.DataUpgradeTask() {
        @Override
        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // The LIKE substrings only pre-filter stations.
            // TifExtensionHelper.extractTifExtensionGenre below decides which genres are kept.
            String selection = "genres" + " LIKE ? OR " +
                    "genres" + " LIKE ? OR " +
                    "genres" + " LIKE ? OR " +
                    "attrs" + " LIKE ? ";
            String[] selectionArgs = new String[] {
                    "%News%",
                    "%Sports%",
                    "%Weather%",
                    "%promoted_extension%"
            };

            db.beginTransaction();
            // Columns are read by position: 0 is tif_id, 1 is source, 2 is genres, 3 is attrs.
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db, "station",
                    new String[] {
                            "tif_id",
                            "source",
                            "genres",
                            "attrs"
                    },
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ContentValues values = new ContentValues();
                        // firstNonNull turns a NULL genres column into '' before extraction; attrs
                        // gets the same treatment below.
                        Set<String> tifExtensionGenre = TifExtensionHelper.extractTifExtensionGenre(MoreObjects.firstNonNull(cursor.getString(2),""));
                        // Joins the genres with commas and no trailing delimiter: two genres A and
                        // B become 'A,B', in the set's iteration order.
                        StringBuilder sb = new StringBuilder();
                        String delim = "";
                        for (String genre : tifExtensionGenre) {
                            sb.append(delim).append(genre);
                            delim = ",";
                        }
                        String genreToStore = sb.toString();
                        if (!genreToStore.isEmpty()) {
                            values.put("genre", genreToStore);
                        }

                        if (MoreObjects.firstNonNull(cursor.getString(3), "").contains("promoted_extension")) {
                            values.put("attribute", "promoted_extension");
                        }
                        // A row is inserted only if it gained a genre or the promoted attribute; a
                        // station that passed the filter but yields neither produces nothing.
                        // channel_id comes from tif_id, input_id is the source, and package_name
                        // is derived from the source by TIFUtils.
                        if(values.size() > 0) {
                            values.put("channel_id", cursor.getLong(0));
                            values.put("package_name", TIFUtils.getPackageName(cursor.getString(1)));
                            values.put("input_id", cursor.getString(1));

                            GordonSupportSQLiteDatabaseExtensionKt.insert(db, "channel_extension",
                                    null,
                                    values);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_USER_RANK_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Creates the user_rank table that the data step of entry 37 fills.
            UserRankContract.createTable(db);
        }
    };

    /**
     * Moves user rank and favorites into the user_rank table. Each station with a rank gets a row
     * under its source as group id. Favorite stations get rows under the FAVORITE group id, ranked
     * alphabetically by name. Everything runs in one transaction.
     */
    private static final UpgradeTask.DataUpgradeTask MIGRATE_FAVORITE_STATION_AND_USER_RANK_TO_USER_RANK_TABLE = new UpgradeTask.DataUpgradeTask() {
        @Override
        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // The LEFT JOIN keeps stations that have no user_stations row. Their tags and
            // user_rank come back NULL and are handled below.
            String stationJoinTable = String.format("station LEFT JOIN user_stations USING (%s, %s)",
                    "key",
                    "source");
            // A substring pattern on the FAVORITE tag value; the parsed tag set below makes the
            // exact check.
            String[] selectionArgs = {"%" + StationTag.FAVORITE.getValue() + "%"};

            db.beginTransaction();
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(db, stationJoinTable,
                    new String[] {
                            "key",
                            "source",
                            "name",
                            "tags",
                            "user_rank"},
                    "tags LIKE ? OR " +
                            "user_rank >= 0",
                    selectionArgs,
                    null,
                    null,
                    null)) {
                if (cursor != null) {
                    // Keyed by station name, so when two favorite stations share a name, only the
                    // last one read is kept.
                    Map<String, Pair<String, String>> favoriteMap = new HashMap<>();
                    while (cursor.moveToNext()) {
                        String tagString = MoreObjects.firstNonNull(cursor.getString(3), "");
                        Set<StationTag> tags = StationTagUtil.getTagSet(tagString);
                        if (tags.contains(StationTag.FAVORITE)) {
                            favoriteMap.put(cursor.getString(2),
                                    new Pair<>(cursor.getString(0), cursor.getString(1)));
                        }

                        // A NULL rank counts as -1, which means no rank, the same as the column
                        // default. Ranked stations get a user_rank row whose group_id is the
                        // station's source.
                        int userRank = cursor.isNull(4) ? -1 : cursor.getInt(4);
                        if (userRank >= 0) {
                            ContentValues values = new ContentValues();
                            values.put("key", cursor.getString(0));
                            values.put("source", cursor.getString(1));
                            values.put("user_rank", cursor.getString(4));
                            values.put("group_id", cursor.getString(1));
                            GordonSupportSQLiteDatabaseExtensionKt.insert(db, "user_rank", null, values);
                        }
                    }

                    List<String> stationNames = new ArrayList<>(favoriteMap.keySet());

                    // sort by alphabetic order
                    Collections.sort(stationNames, String.CASE_INSENSITIVE_ORDER);
                    // Favorites get ranks 0, 1, 2 and so on in case-insensitive name order.
                    // Example: 'bravo', 'Alpha' and 'charlie' become Alpha 0, bravo 1, charlie 2,
                    // all under the FAVORITE group id.
                    int ranking = 0;
                    // One ContentValues is reused for all inserts. Each pass overwrites all four
                    // keys, so no value carries over from the previous row.
                    ContentValues values = new ContentValues();
                    for (String name : stationNames) {
                        values.put("group_id", StationTag.FAVORITE.getValue());
                        values.put("key", favoriteMap.get(name).first);
                        values.put("source", favoriteMap.get(name).second);
                        values.put("user_rank", ranking++);
                        GordonSupportSQLiteDatabaseExtensionKt.insert(db, "user_rank", null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    };

    private static final UpgradeTask.DataUpgradeTask REMOVE_DEFAULT_USER_PROVIDER_DATA =
            new UpgradeTask.DataUpgradeTask() {
                @Override
                public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
                    // Deletes user_providers rows whose rank and sort order both still hold
                    // Integer.MAX_VALUE and -1. These are the values the rebuilt table in
                    // ADD_PROFILE_ID_TO_USER_TABLES uses as column defaults.
                    db.delete(
                            "user_providers",
                            "user_rank" + "=? AND "
                                    + "user_sort_order" + "=?",
                            new String[]{
                                    String.valueOf(Integer.MAX_VALUE),
                                    "-1"
                            });
                }
            };

    private static final UpgradeTask.SchemaUpgradeTask ADD_LIVE_EVENT_FIELDS_TO_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds supportedContent and eventRowId, then the update with no where clause sets
            // supportedContent to the LINEAR value on every existing provider row.
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "provider",
                    "supportedContent",
                    "TEXT"));
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                    "provider",
                    "eventRowId",
                    "TEXT"));
            ContentValues values = new ContentValues();
            values.put("supportedContent", ProviderConfiguration.ContentSupport.LINEAR.getValue());
            GordonSupportSQLiteDatabaseExtensionKt.update(db, "provider", values, null, null);
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_PREVIEW_PROGRAM_TABLES = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Creates the preview program table and the provider refresh record table. Entry 43
            // later drops the latter.
            PreviewProgramContract.createTable(db);
            ProviderRefreshRecordContract.createTable(db);
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_FEATURE_BLACKLIST_TO_PROVIDER_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds featureBlacklist only when it is missing; when it is present, nothing is
            // reported.
            if (!isFieldPresentInTable(db, "provider", "featureBlacklist")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN featureBlacklist TEXT NULL");
            }
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask REMOVE_FOREIGN_KEY_CONSTRAINT_FROM_EVENTS_TABLE =
            new UpgradeTask.SchemaUpgradeTask() {
                @Override
                public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
                    if (hasForeignKeys(db, "event")) {

                        final String eventTempTableName = "event_new";
                        EventContract.createTableSnapshotUpgradeVersion40(db, eventTempTableName);

                        String insertSql = String.format("INSERT INTO %1$s (%2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, %10$s, %11$s)" +
                                        "SELECT %2$s, %3$s, %4$s, %5$s, %6$s, %7$s, %8$s, %9$s, %10$s, %11$s from %12$s",
                                eventTempTableName,
                                "_id",
                                "program_id",
                                "amz_station_id",
                                "start_time",
                                "end_time",
                                "attrs",
                                "is_end_time_extendible",
                                "tv_rating",
                                "tv_rating_attrs",
                                "bucket_id",
                                "event"
                        );

                        db.execSQL(insertSql);
                        db.execSQL("DROP TABLE event");
                        db.execSQL("ALTER TABLE " + eventTempTableName + " RENAME TO event");
                        EventContract.createTableIndicesSnapshotUpgradeVersion40(db);
                    }
                }
            };

    private static final UpgradeTask.SchemaUpgradeTask ADD_ORIGINAL_STATION_ID_TO_USER_STATION_TABLE = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds nullable original_station_id to user_stations.
            // MIGRATE_ORIGINAL_STATION_ID_TO_DEVICE_STATIONS_TABLE later reads it.
            if (!isFieldPresentInTable(db, "user_stations", "original_station_id")) {
                db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s NULL",
                        "user_stations",
                        "original_station_id",
                        "TEXT"));
            } else {
                logDuplicateFieldMetric("user_stations", "original_station_id");
            }
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_CARD_REFRESH_RECORD_TABLE =
            new UpgradeTask.SchemaUpgradeTask() {
                @Override
                public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion)
                        throws SQLException {
                    // provider_refresh_record is dropped only in the branch that creates
                    // card_refresh_record. When card_refresh_record already exists, the old table
                    // is left as it is.
                    if (!doesTableExist(db, "card_refresh_record")) {
                        CardRefreshRecordContract.createTable(db);
                        //Drop the provider record table and free up space
                        dropTable(db, "provider_refresh_record");
                    } else {
                        logDuplicateTableMetric("card_refresh_record");
                    }
                }
            };

    /**
     * This upgrade adds the "rowConfigs" column to the "provider" and "provider_group" tables to store config for Card Limits
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_CARD_LIMIT_TO_PROVIDER = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // provider_group must already exist here; it comes from entry 47 or from the Warhawk
            // path of the version-51 sync.
            if (!isFieldPresentInTable(db, "provider", "rowConfigs")) {
                db.execSQL("ALTER TABLE provider ADD COLUMN rowConfigs TEXT NULL");
            }
            else {
                logDuplicateFieldMetric("provider", "rowConfigs");
            }

            if (!isFieldPresentInTable(db, "provider_group", "rowConfigs")) {
                db.execSQL("ALTER TABLE provider_group ADD COLUMN rowConfigs TEXT NULL");
            }
            else {
                logDuplicateFieldMetric("provider_group", "rowConfigs");
            }
        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_LIVE_EVENT_TYPE_FIELDS_TO_PREVIEW_PROGRAM = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds four nullable columns to preview_program, each checked on its own, so a partly
            // upgraded table gets only the missing ones.
            addFieldIfNotPresent(db, "preview_program", "up_next", "TEXT", "NULL");
            addFieldIfNotPresent(db, "preview_program", "interaction_count", "INTEGER", "NULL");
            addFieldIfNotPresent(db, "preview_program", "original_air_date", "TEXT", "NULL");
            addFieldIfNotPresent(db, "preview_program", "original_air_time", "TEXT", "NULL");

        }
    };

    private static final UpgradeTask.SchemaUpgradeTask ADD_LIVE_EVENT_WEIGHT_TO_PREVIEW_PROGRAM = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Adds nullable integer weight to preview_program through the guarded helper.
            addFieldIfNotPresent(db, "preview_program", "weight", "INTEGER", "NULL");
        }
    };

    /**
     * This upgrade adds the provider group tables, the "groupId" column of "channel_extension"
     * and the "rank" column of "station"
     */
    private static final UpgradeTask.SchemaUpgradeTask ADD_PROVIDER_GROUPS_TABLES_AND_COLUMN = new UpgradeTask.SchemaUpgradeTask() {
        @Override
        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
            // Every step has its own existence check and reports no duplicate metric. The task
            // runs at version 47 and again through sWarhawkTasks from RED_WOLF_SYNC_TASK, and on
            // the second run it only adds what is missing.
            if (!doesTableExist(db, "provider_group")) {
                String sql = new StringBuilder()
                        .append("CREATE TABLE ").append("provider_group").append(" (")
                        .append("groupId").append(" TEXT PRIMARY KEY, ")
                        .append("channelSortOrder").append(" INTEGER, ")
                        .append("groupRank").append(" INTEGER, ")
                        .append("groupRowId").append(" TEXT, ")
                        .append("displayName").append(" TEXT,")
                        .append("shouldDisplayChannelNum").append(" INTEGER")
                        .append(");")
                        .toString();
                db.execSQL(sql);
            }

            if (!doesTableExist(db, "provider_group_membership")) {
                // Membership is unique on (groupId, providerId), so inserting the same pair twice
                // violates the constraint.
                String sql = new StringBuilder()
                        .append("CREATE TABLE ").append("provider_group_membership").append(" (")
                        .append("groupId").append(" TEXT NOT NULL, ")
                        .append("providerId").append(" TEXT NOT NULL, ")
                        .append("channelInclusion").append(" TEXT, UNIQUE(")
                        .append("groupId").append(",")
                        .append("providerId").append(")")
                        .append(");")
                        .toString();
                db.execSQL(sql);
            }

            if (!isFieldPresentInTable(db, "channel_extension", "groupId")) {
                String sql = new StringBuilder()
                        .append("ALTER TABLE ")
                        .append("channel_extension")
                        .append(" ADD COLUMN ")
                        .append("groupId")
                        .append(" TEXT NULL")
                        .toString();
                db.execSQL(sql);
            }

            if (!isFieldPresentInTable(db, "station", "rank")) {
                String sql = new StringBuilder()
                        .append("ALTER TABLE ")
                        .append("station")
                        .append(" ADD COLUMN ")
                        .append("rank")
                        .append(" REAL NULL")
                        .toString();
                db.execSQL(sql);
            }
        }
    };

    /**
     * RED_WOLF_SYNC_TASK runs this array directly; it is never located by version. The version is
     * used only when execute reports a failure.
     */
    static UpgradeTask[] sWarhawkTasks = new UpgradeTask[] {
            new UpgradeTask(47, ADD_PROVIDER_GROUPS_TABLES_AND_COLUMN, null),
    };

    /**
     * RED_WOLF_SYNC_TASK runs these in array order: profile ids, then hashed keys, then
     * device_stations with its migration. The hashed-key backfill updates by key and source, so it
     * covers every profile row created by the step before it.
     */
    static UpgradeTask[] sMoneypennyTasks = new UpgradeTask[] {
            new UpgradeTask(50, ADD_PROFILE_ID_TO_USER_TABLES, NO_DATA_UPDATE),
            new UpgradeTask(51, ADD_HASHED_KEY_TO_USER_STATION_TABLE, null),
            new UpgradeTask(52, ADD_DEVICE_STATIONS_TABLE, MIGRATE_ORIGINAL_STATION_ID_TO_DEVICE_STATIONS_TABLE),
    };

    /**
     * Brings databases of diverging builds in sync at version 51: databases up to version 48
     * still need the Moneypenny tasks, while Moneypenny versions 49 and 50 still need the
     * Warhawk tasks.
     */
    private static final UpgradeTask.SchemaUpgradeTask RED_WOLF_SYNC_TASK = (db, oldVersion, newVersion) -> {
        // oldVersion is the database's starting version, passed unchanged down the chain. Example:
        // starting from 45, entries 45 to 50 run first (47 adds provider groups), then this branch
        // adds the Moneypenny changes. Starting from 49, 50 or 51, the else branch runs the
        // provider-group task again, and its checks skip what already exists. A failure in a
        // nested task is reported by that task's execute with its own version, then again by the
        // outer entry 51.
        if (oldVersion <= 48) {
            /* Builds without the Moneypenny changes */
            for (UpgradeTask moneypennyTask : sMoneypennyTasks) {
                moneypennyTask.execute(db, oldVersion, newVersion);
            }
        } else {
            /* Moneypenny builds without the Warhawk changes */
            for (UpgradeTask warhawkTasks : sWarhawkTasks) {
                warhawkTasks.execute(db, oldVersion, newVersion);
            }
        }
    };

    /**
     * A list of upgrade tasks to upgrade a Gordon Channels database.
     */
    static UpgradeTask[] sUpgradeTasks = new UpgradeTask[] {
            new UpgradeTask(
                    6,
                    new UpgradeTask.SchemaUpgradeTask() {
                        // Each entry's version is the starting version it handles: a database at
                        // version v runs entry v and every later entry. performUpgrade sorts the
                        // array before use, and findEarliestUpgradeTask returns the first entry
                        // with a matching version. Entries with null for both steps, such as 13
                        // and 48 to 50, still give a database at that version a place to start.
                        // This first entry adds attrs to station.
                        @Override
                        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            upgradeSchema_ver6(db);
                        }
                    },
                    null),
            new UpgradeTask(
                    7,
                    new UpgradeTask.SchemaUpgradeTask() {
                        // Entry 7 pairs the schema step that creates user_stations with the data
                        // step that fills it; execute always runs the schema step first.
                        @Override
                        public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            upgradeSchema_ver7(db);
                        }
                    },
                    new UpgradeTask.DataUpgradeTask() {
                        @Override
                        public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            upgradeData_ver7(db);
                        }
                    }),
            new UpgradeTask(8, REFRESH_STATIONS, null),
            new UpgradeTask(9, REFRESH_STATIONS, null),
            new UpgradeTask(10, REFRESH_STATIONS, null),

            new UpgradeTask(11, REFRESH_NON_USER_TABLES, null),
            new UpgradeTask(12, REFRESH_NON_USER_TABLES, null),
            new UpgradeTask(13, null, null),

            new UpgradeTask(14, ADD_STATION_TAGS_SUPPORT, null),
            new UpgradeTask(15, new UpgradeTask.SchemaUpgradeTask() {
                @Override
                public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
                    // Creates ott_entitlement; entry 61 drops it again.
                    OttEntitlementContract.createTable(db);
                }
            }, null),
            new UpgradeTask(16, ADD_SHOW_SEASON_TYPE_IDS_TO_PROGRAM_TABLE, EXPIRE_ALL_PROGRAMS),
            new UpgradeTask(17, ADD_CHANNEL_TYPE_TO_STATION_TABLE, null),
            new UpgradeTask(18, ADD_SEASON_AND_EPISODE_NUMBERS_TO_PROGRAM_TABLE, null),
            new UpgradeTask(19, ADD_SERVICE_TYPE_TO_STATION_TABLE, null),
            new UpgradeTask(20, ADD_EXTERNAL_ID_TYPE_EXTERNAL_ID_VALUE_PLAYBACK_DEEP_LINK_URI_TO_STATION_TABLE, null),
            new UpgradeTask(21, ADD_STATION_EXTERNAL_ID_MAP_TABLE, null),
            new UpgradeTask(22, ADD_IS_END_TIME_EXTENDIBLE_TO_EVENTS_TABLE, null),
            new UpgradeTask(23, ADD_DVR_TABLES, null),
            new UpgradeTask(24, ADD_GENRES_AND_PLACEMENT_TO_STATION_TABLE, null),
            new UpgradeTask(25, ADD_USER_RANK_TO_USER_STATION_TABLE, null),
            new UpgradeTask(26, ADD_BROWSABLE_AND_SEARCHABLE_TO_STATION_TABLE, null),
            new UpgradeTask(27, ADD_SHORT_DESCRIPTION_TO_PROGRAM_TABLE, null),
            new UpgradeTask(28, ADD_SHORT_SERVICE_TO_STATION_TABLE, null),
            new UpgradeTask(29, ADD_BARKER_CHANNEL_ID_TO_STATION_TABLE, null),
            new UpgradeTask(30, ADD_PROVIDER_TABLE, null),
            new UpgradeTask(31, ADD_DVB_IDS_TO_STATION_TABLE, null),
            new UpgradeTask(32, ADD_USER_PROVIDER_TABLE, null),
            new UpgradeTask(33, ADD_PROVIDER_FIELDS_V1, null),
            new UpgradeTask(34, ADD_SORT_ORDER_RENAME_CHANNEL_SORT_ORDER, null),
            new UpgradeTask(35, FILL_USER_PROVIDER_TABLE, null),
            new UpgradeTask(36, ADD_TIF_EXTENSION_CHANNEL_TABLE, MIGRATE_TIF_EXTENSION_GENRE_ATTR_TO_TABLE),
            new UpgradeTask(37, ADD_USER_RANK_TABLE, MIGRATE_FAVORITE_STATION_AND_USER_RANK_TO_USER_RANK_TABLE),
            new UpgradeTask(38, null, REMOVE_DEFAULT_USER_PROVIDER_DATA),
            new UpgradeTask(39, ADD_LIVE_EVENT_FIELDS_TO_PROVIDER_TABLE, null),
            new UpgradeTask(40, ADD_PREVIEW_PROGRAM_TABLES, null),
            new UpgradeTask(41, ADD_FEATURE_BLACKLIST_TO_PROVIDER_TABLE, null),
            new UpgradeTask(42, REMOVE_FOREIGN_KEY_CONSTRAINT_FROM_EVENTS_TABLE, null),
            new UpgradeTask(43, ADD_CARD_REFRESH_RECORD_TABLE, null),
            new UpgradeTask(44, ADD_ORIGINAL_STATION_ID_TO_USER_STATION_TABLE, null),
            new UpgradeTask(45, ADD_DISPLAY_NAME_TO_PROVIDER_TABLE, null),
            new UpgradeTask(46, ADD_PROGRAM_BUCKET_TABLE, null),
            new UpgradeTask(47, ADD_PROVIDER_GROUPS_TABLES_AND_COLUMN, null),
            new UpgradeTask(48, null, null),
            new UpgradeTask(49, null, null),
            new UpgradeTask(50, null, null),
            new UpgradeTask(51, RED_WOLF_SYNC_TASK, null),
            new UpgradeTask(52, ADD_IS_RECALIBRATED_TO_DEVICE_STATION_TABLE, null),
            new UpgradeTask(53, ADD_LOGO_URL_TO_PROVIDER_TABLE, null),
            new UpgradeTask(54, ADD_APP_ASIN_TO_PROVIDER_TABLE, null),
            new UpgradeTask(55, ADD_LIVE_EVENT_TYPE_FIELDS_TO_PREVIEW_PROGRAM, null),
            new UpgradeTask(56, ADD_STATION_SYNC_STATUS_TABLE, null),
            new UpgradeTask(57, ADD_GENRE_TO_PROGRAM_TABLE, null),
            new UpgradeTask(58, ADD_GENRE_RANK_TO_PROGRAM_TABLE, null),
            new UpgradeTask(59, ADD_LIVE_EVENT_WEIGHT_TO_PREVIEW_PROGRAM, null),
            new UpgradeTask(60, ADD_STATION_LIST_UPLOAD_JITTER_TO_PROVIDER, null),
            new UpgradeTask(61, DROP_OTT_ENTITLEMENT_CONTRACT, null),
            new UpgradeTask(62, ADD_CARD_LIMIT_TO_PROVIDER, null),
            new UpgradeTask(63, ADD_PROVIDER_NAME_LOGO_TO_PROVIDER, null),
            new UpgradeTask(64, CHANGE_STATION_PRIMARY_KEY, null),
            new UpgradeTask(65, ADD_UNENTITLED_COLUMNS, null),
    };

    /**
     * Reports metrics to indicate that a database field should not already exist.
     *
     * @param tableName The name of the table to which the field belongs.
     * @param fieldName The name of the field that is duplicated.
     */
    private static void logDuplicateFieldMetric(final String tableName, final String fieldName) {
        // The metric is keyed by field name only; the table name appears only in the log line.
        GcsMetrics.getDatabaseUpgradeDuplicateFieldEvent(fieldName)
                .report();
        Log.i(TAG, String.format("Field %s should not already exist in table: %s", fieldName, tableName));
    }

    /**
     * Reports metrics to indicate that a database table should not already exist
     *
     * @param tableName The name of the duplicate table
     */
    private static void logDuplicateTableMetric(final String tableName) {
        // The metric is keyed by table name and is paired with an info-level log.
        GcsMetrics.getDatabaseUpgradeDuplicateTableEvent(tableName)
                .report();
        Log.i(TAG, String.format("Table %s should not already exist in the database ", tableName));
    }

    /**
     * Called from execute before the exception is rethrown. It reports a metric keyed by the
     * failing task's version, then passes a message with both versions, the task version and the
     * exception to FailFast.failFastWithWTF.
     */
    private static void logInvalidDatabaseUpgradeMetric(final SQLException sqlException,
                                                        final int taskVersion,
                                                        final int oldVersion,
                                                        final int newVersion) {
        GcsMetrics.getInvalidDatabaseUpgrade(taskVersion)
                .report();
        FailFast.failFastWithWTF(TAG,
                String.format("Upgrade of database from old version %d to new version %d is invalid and " +
                                "failed at task %d with exception message %s. rebuilding database",
                        oldVersion, newVersion, taskVersion, sqlException), sqlException);
    }

    private static boolean hasForeignKeys(final SupportSQLiteDatabase db, final String tableName) {
        try (Cursor info = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(db, String.format("PRAGMA foreign_key_list(%s)", tableName), null)) {
            if (info.getCount() > 0) {
                Log.w(TAG, "Table already had foreign keys on " + tableName);
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            Log.e(TAG, "Unable to query database for columns from " + tableName + " due to: " + e);
        }

        return false;
    }

    /**
     * A task to upgrade the schema/data of a Gordon Channels database.
     */
    static class UpgradeTask {
        /**
         * The starting version this task handles; it is also reported when the task fails.
         */
        final int version;
        final SchemaUpgradeTask schemaUpgradeTask;
        final DataUpgradeTask dataUpgradeTask;

        UpgradeTask(int version, SchemaUpgradeTask schemaUpgradeTask, DataUpgradeTask dataUpgradeTask) {
            this.version = version;
            // Nulls are replaced by the sentinels, so neither step field is ever null and execute
            // can test by identity.
            this.schemaUpgradeTask = (schemaUpgradeTask == null) ? NO_SCHEMA_UPDATE : schemaUpgradeTask;
            this.dataUpgradeTask = (dataUpgradeTask == null) ? NO_DATA_UPDATE : dataUpgradeTask;
        }

        /**
         * If schemaUpgradeTask/dataUpgradeTask is supplied, execute the task.
         *
         * @param db The database to upgrade.
         * @param oldVersion The old version of the database.
         * @param newVersion The new version of the database.
         */
        private void execute(final SupportSQLiteDatabase db, final int oldVersion, final int newVersion) {
            // The schema step runs before the data step. Only SQLException is caught: it is
            // reported through logInvalidDatabaseUpgradeMetric and rethrown so that performUpgrade
            // stops the chain. Other runtime exceptions pass through without a report.
            try {
                if (schemaUpgradeTask != NO_SCHEMA_UPDATE) {
                    schemaUpgradeTask.upgradeSchema(db, oldVersion, newVersion);
                }
                if (dataUpgradeTask != NO_DATA_UPDATE) {
                    dataUpgradeTask.upgradeData(db, oldVersion, newVersion);
                }
            } catch (SQLException exception) {
                logInvalidDatabaseUpgradeMetric(exception, version, oldVersion, newVersion);
                throw exception;
            }
        }

        /**
         * Tasks to upgrade the schema of an existing table.
         */
        interface SchemaUpgradeTask {
            /**
             * A single abstract method, which lets plain lambdas such as
             * ADD_STATION_SYNC_STATUS_TABLE and CHANGE_STATION_PRIMARY_KEY implement it.
             */
            public void upgradeSchema(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException;
        }

        /**
         * Tasks to upgrade the data in an existing table.
         */
        interface DataUpgradeTask {
            /**
             * Kept apart from schema steps so that one version can pair a structural change with a
             * row migration that depends on it.
             */
            public void upgradeData(SupportSQLiteDatabase db, int oldVersion, int newVersion) throws SQLException;
        }
    }

    /**
     * Upgrade a Gordon Channels database.
     *
     * @param db The database to upgrade.
     * @param oldVersion The old version of the database.
     * @param newVersion The new version of the database.
     * @return Returns true if the upgrade is successful without interrupts, otherwise false.
     */
    protected boolean performUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Sorts the shared static array in place on every call. Ascending version order is what
        // makes running from the found index to the end correct.
        Arrays.sort(sUpgradeTasks, new Comparator<UpgradeTask>() {

            // sort in ascending order
            @Override
            public int compare(UpgradeTask lhs, UpgradeTask rhs) {
                // Plain subtraction is enough to order them, since the versions are small positive
                // ints that cannot overflow.
                return lhs.version - rhs.version;
            }
        });

        // Example: oldVersion 62 finds entry 62 and runs 62, 63, 64 and 65. A version below 6 or
        // above 65 has no entry, and the method returns false without touching the database.
        int taskIndex = findEarliestUpgradeTask(oldVersion);
        if (taskIndex < 0) {
            Log.e(TAG, "Unable to find required upgrade task for version " + oldVersion);
            return false;
        }

        try {
            // Runs to the end of the array. newVersion is passed to each task but does not stop
            // the loop. This method does not undo tasks that finished before a failure.
            while (taskIndex < sUpgradeTasks.length) {
                sUpgradeTasks[taskIndex++].execute(db, oldVersion, newVersion);
            }
            return true;
        } catch (SQLException e) {
            // execute has already reported the failure; here it is only logged and turned into a
            // false return.
            Log.e(TAG, "Error occurred during upgrade of database", e);
            return false;
        }
    }

    /**
     * Find the earliest update task of supporting {@code oldVersion}
     *
     * @param oldVersion The old version of the database.
     * @return The index of the earliest update task of supporting {@code oldVersion},
     * otherwise -1.
     */
    private static int findEarliestUpgradeTask(int oldVersion) {
        // The scan only needs an exact match. The caller's run-to-end loop is what depends on the
        // earlier sort.
        int index = 0;
        while (index < sUpgradeTasks.length) {
            if (sUpgradeTasks[index].version == oldVersion) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private static void dropTable(SupportSQLiteDatabase db, String tablename) {
        // IF EXISTS turns dropping a missing table into a no-op, which lets refresh and rebuild
        // steps run on databases that lack it. The name is concatenated, so callers pass fixed
        // names.
        db.execSQL("DROP TABLE IF EXISTS " + tablename);
    }

    /**
     * Check if a the field {@code searchFieldName} is present in {@code tableName}
     *
     * @param db              The database to query the field information from
     * @param tableName       The name of the table to query the field from
     * @param searchFieldName The name of the field to query for
     * @return Returns true if a field with the specified name is present in the table, false otherwise
     */
    private static boolean isFieldPresentInTable(final SupportSQLiteDatabase db,
                                                 final String tableName,
                                                 final String searchFieldName) {
        try (Cursor info = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(db, String.format("PRAGMA table_info(%s)", tableName), null)) {
            info.moveToFirst();
            final int index = info.getColumnIndex("name");
            while (!info.isAfterLast()) {
                if (StringUtils.equals(searchFieldName, info.getString(index))) {
                    return true;
                }
                info.moveToNext();
            }
        } catch (SQLException e) {
            Log.e(TAG, String.format("Unable to query database for columns from %s due to: %s", tableName, e));
        }

        return false;
    }

    /**
     * Example: (provider, displayMode, INTEGER, NOT NULL DEFAULT 0) builds ALTER TABLE provider
     * ADD COLUMN displayMode INTEGER NOT NULL DEFAULT 0. When the column exists, nothing is
     * altered and only the duplicate metric is reported.
     */
    private static void addFieldIfNotPresent(SupportSQLiteDatabase db,
                                             String tableName,
                                             String columnName,
                                             String dataType,
                                             String constraints){
        if (!isFieldPresentInTable(db, tableName, columnName)) {
            String sql = new StringBuilder()
                    .append("ALTER TABLE ").append(tableName)
                    .append(" ADD COLUMN ").append(columnName)
                    .append(" ").append(dataType)
                    .append(" ").append(constraints)
                    .toString();
            db.execSQL(sql);
        } else {
            logDuplicateFieldMetric(tableName, columnName);
        }
    }

    /**
     * Check if the table with {@code tableName} already exists in the database
     *
     * @param db        The database to check
     * @param tableName The name of the table to check for
     * @return True if the table already exists, false otherwise
     */
    private static boolean doesTableExist(final SupportSQLiteDatabase db,
                                          final String tableName) {
        try (Cursor tableCursor = GordonSupportSQLiteDatabaseExtensionKt.rawQuery(db, "SELECT name FROM sqlite_master WHERE type=? AND name=?", new String[] {"table", tableName})) {
            if (tableCursor.getCount() != 0) {
                return true;
            }
        } catch (SQLException exception) {
            Log.e(TAG, String.format("Unable to query the sqlite_master table to find if %s exists due to: %s", tableName, exception));
        }
        return false;
    }
}
