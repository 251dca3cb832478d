/*
 * Opens and upgrades the database schema by choosing among three paths on upgrade. If the stored
 * version is newer than the supported one, the database is rebuilt from scratch. Otherwise a
 * profile id task runs first when the stored version is exactly 48, and then DatabaseUpgrader
 * carries the schema forward. If that upgrader reports failure, the database is rebuilt. A rebuild
 * always drops the app's tables through DatabaseOpenerUtils and then recreates the full current
 * schema.
 */
package com.amazon.livetv.contentservice.db;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.tifextension.TifExtensionContract$Channels;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.utils.FailFast;

import java.util.List;

/**
 * Helper to encapsulate the logic around the opening and upgrading of the database.
 */
public class DatabaseOpener {
    private static final String TAG = "DatabaseOpener";

    private final Context mContext;
    private final DatabaseUpgrader mDatabaseUpgrader;
    private final DatabaseOpenerUtils mDatabaseOpenerUtils;

    public DatabaseOpener(final Context context,
                   final DatabaseUpgrader databaseUpgrader,
                   final DatabaseOpenerUtils databaseOpenerUtils) {
        mContext = context;
        mDatabaseUpgrader = databaseUpgrader;
        mDatabaseOpenerUtils = databaseOpenerUtils;
    }

    /**
     * Example: currentVer 50 with maxSupportedVer 49 takes the reset branch and returns at once.
     * currentVer 48 with maxSupportedVer 52 runs the profile id task and then performUpgrade from
     * 48.
     */
    public void onUpgrade(final SupportSQLiteDatabase db, final int currentVer, final int maxSupportedVer) {
        // Rebuild the DB when the stored version is newer than the supported one
        if (maxSupportedVer < currentVer) {
            Log.e(TAG, "Current database version is greater supported version - rebuilding database: " +
                            "currentVer=" + currentVer + ", maxSupportedVer=" + maxSupportedVer);
            GcsMetrics.getDatabaseUpgradeVersionErrorEvent().report();
            resetDatabase(db);
            Log.w(TAG, "We had to reset the database for a new version < old version");
            return;
        }

        // The version 48 step runs before performUpgrade. A SQLException here is logged rather
        // than thrown, so the general upgrade still gets its turn.
        if (currentVer == 48) {
            Log.i(TAG, "Database version == 48, executing profile id upgrade task");
            try {
                DatabaseUpgrader.ADD_PROFILE_ID_TO_USER_TABLES.upgradeSchema(db, currentVer, maxSupportedVer);
            } catch (SQLException e) {
                // performUpgrade runs this task again, and resets the database if it fails there.
                Log.e(TAG, "Profile id upgrade failed: " + e.getMessage());
            }
        }

        // Reset the database if the upgrade fails
        if (!mDatabaseUpgrader.performUpgrade(db, currentVer, maxSupportedVer)) {
            // The reset comes before the fail-fast call, so the schema is already rebuilt by the
            // time that call is reached.
            Log.e(TAG, "Database failed to upgrade, resetting the database");
            resetDatabase(db);
            FailFast.failFastWithWTF(TAG, "Failing fast since we had to reset the database for a bad upgrade");
        }
    }

    /**
     * Builds the full current schema on an empty database; resetDatabase calls it after dropping
     * the tables. StationSyncStatusContract is used through an instance, unlike the static
     * contracts above it.
     */
    private void createTables(final SupportSQLiteDatabase db) {
        StationContract.createTable(db);
        UserStationContract.createTable(db);
        ProgramContract.createTable(db);
        EventContract.createTable(db);
        ScheduleBucketContract.createTable(db);
        StationExternalIdMapContract.createTable(db);
        RecordedProgramsContract.createTable(db);
        ScheduledRecordingContract.createTable(db);
        ProviderContract.createTable(db);
        UserProviderContract.createTable(db);
        TifExtensionContract$Channels.createTable(db);
        UserRankContract.createTable(db);
        PreviewProgramContract.createTable(db);
        CardRefreshRecordContract.createTable(db);
        ProgramDetailBucketContract.createTable(db);
        ProviderGroupContract.createProviderGroupTable(db);
        ProviderGroupContract.createProviderGroupMembershipTable(db);
        DeviceStationContract.createTable(db);
        StationSyncStatusContract stationSyncStatusContract = new StationSyncStatusContract();
        stationSyncStatusContract.createTable(db);
    }

    /**
     * Resets the GCS DB
     * Drop all tables and recreate the necessary tables
     */
    private void resetDatabase(final SupportSQLiteDatabase db) {
        GcsMetrics.getDatabaseResetEvent().report();
        // The predicate keeps SQLite's own sqlite_* tables and the android* tables out of the drop
        // list, so only the app's tables are removed and recreated.
        final List<String> tables = mDatabaseOpenerUtils.getTableNamesFromDatabaseWithPredicate(db,
                s -> !s.startsWith("android") && !s.startsWith("sqlite"));

        // Drop all tables
        for (final String table : tables) {
            String.format("Dropping table: %s", table);
            mDatabaseOpenerUtils.dropTable(db, table);
        }

        // Recreate necessary tables
        createTables(db);
    }
}
