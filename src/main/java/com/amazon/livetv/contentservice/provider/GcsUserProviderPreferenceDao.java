/*
 * Reads and writes per-profile provider preferences (rank, tags, sort order, preview state) in the
 * user_providers table, with rows keyed by provider id and profile id. Construction migrates the
 * stored ids once. After that, every write runs in its own transaction and then notifies
 * registered listeners with a reason name. Reads map each cursor row into a UserProviderPreference
 * through a single shared builder method.
 */
package com.amazon.livetv.contentservice.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.tv.TvInputInfo;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.tv.livetv.utils.FailFast;
import com.amazon.tv.livetv.utils.SharedPrefKeys;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Gordon implementation of the {@link UserProviderPreferenceDao}
 */
public class GcsUserProviderPreferenceDao implements UserProviderPreferenceDao {
    private static final String TAG = "UserProviderDao";

    /**
     * The columns every read selects. buildPreferenceFromCursor looks each of these up by name, so
     * they must stay in step with it.
     */
    private static final String[] USER_PROVIDER_VIEW = new String[]{
            "providerId",
            "profile_id",
            "user_rank",
            "tags",
            "user_sort_order",
            "preview_state"};

    private final Context mContext;
    private final SupportSQLiteDatabase mDb;
    private final ShadowModeMetricsHelper mShadowModeMetricsHelper;
    /**
     * The copy-on-write list lets notifyListeners iterate while listeners are being added.
     */
    private List<OnUserProviderPreferencesChangedListener> mListeners;


    public GcsUserProviderPreferenceDao(Context context, SupportSQLiteDatabase db,
                                 SharedPreferences sharedPreferences,
                                 ShadowModeMetricsHelper shadowModeMetricsHelper) {
        mContext = context;
        mDb = db;
        mShadowModeMetricsHelper = shadowModeMetricsHelper;
        mListeners = new CopyOnWriteArrayList<>();

        // The migration runs only while the shared-preference flag is unset. The flag is written
        // only after migratePreferences returns, so a migration that throws leaves it unset, and
        // the migration is tried again on the next construction.
        if (!sharedPreferences.getBoolean(SharedPrefKeys.MIGRATED_TO_INPUT_ID.getKey(), false)) {
            migratePreferences();
            sharedPreferences.edit().putBoolean(SharedPrefKeys.MIGRATED_TO_INPUT_ID.getKey(), true)
                    .apply();
        }
    }

    @Override
    public List<UserProviderPreference> getAllUserProviderPreferences() {
        List<UserProviderPreference> preferenceList = new ArrayList<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "user_providers",
                USER_PROVIDER_VIEW, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                preferenceList.add(buildPreferenceFromCursor(cursor));
            }
        }
        return preferenceList;
    }

    @Override
    public List<UserProviderPreference> getUserProviderPreferences(String profileId) {
        List<UserProviderPreference> preferenceList = new ArrayList<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "user_providers",
                USER_PROVIDER_VIEW,
                "profile_id = ?",
                new String[]{profileId}, null, null, null)) {
            while (cursor.moveToNext()) {
                preferenceList.add(buildPreferenceFromCursor(cursor));
            }
        }
        return preferenceList;
    }

    @Override
    public UserProviderPreference getUserProviderPreference(String providerId, String profileId) {
        UserProviderPreference preference = null;
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "user_providers",
                USER_PROVIDER_VIEW,
                "providerId = ? AND profile_id = ?",
                new String[]{providerId, profileId}, null, null, null)) {
            // Zero rows return null. Two or more rows break the expected
            // one-row-per-provider-and-profile rule and are reported through FailFast. The
            // preference stays null if that call returns.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                preference = buildPreferenceFromCursor(cursor);
            } else if (cursor.getCount() > 1) {
                FailFast.failFastWithWTF(TAG, "Provider Id maps to multiple providers");
            }
        }
        return preference;
    }

    @SuppressLint("Range")
    private UserProviderPreference buildPreferenceFromCursor(Cursor cursor) {
        UserProviderPreference.Builder preferenceBuilder = new UserProviderPreference.Builder()
                .providerId(
                        cursor.getString(cursor.getColumnIndex("providerId")))
                .profileId(
                        cursor.getString(cursor.getColumnIndex("profile_id")))
                .rank(cursor.getInt(cursor.getColumnIndex("user_rank")))
                .sortOrder(ProviderConfiguration.SortOrder.from(
                        cursor.getInt(cursor.getColumnIndex("user_sort_order"))));
        // Tags are stored as one comma-separated string. Each piece goes through
        // ProviderTag.fromValue, so "a,b" yields two tags.
        preferenceBuilder.tags(
                Arrays.stream(cursor.getString(cursor.getColumnIndex("tags")).split(","))
                        .map(ProviderTag.Companion::fromValue).collect(Collectors.toList()));
        // A NULL preview_state leaves the builder's preview state unset instead of forcing false.
        // A stored 1 means true, and any other number means false.
        int previewState = cursor.getColumnIndex("preview_state");
        if (!cursor.isNull(previewState)) {
            preferenceBuilder.previewState(cursor.getInt(previewState) == 1);
        }
        return preferenceBuilder.build();
    }

    @Override
    public void migrateProfile(String oldProfileId, String newProfileId) {
        ContentValues values = new ContentValues();
        values.put("profile_id", newProfileId);
        // A failed update is logged and swallowed, not rethrown. The flag then suppresses the
        // listener call, so listeners only hear about a migration that committed.
        boolean dataChanged = true;
        String[] whereArgs = new String[]{oldProfileId};
        mDb.beginTransaction();
        try {
            GordonSupportSQLiteDatabaseExtensionKt.update(mDb, "user_providers", values,
                    "profile_id=?", whereArgs);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            dataChanged = false;
            Log.e(TAG, "Failed to update database while migrating profile preferences", e);
        } finally {
            mDb.endTransaction();
        }

        if (dataChanged) {
            notifyListeners(SyncMetricReason.MIGRATE_PROFILE_ID.name());
        }
    }

    @Override
    public void setRank(Collection<UserProviderPreference> preferences) {
        if (preferences.isEmpty()) {
            Log.i(TAG, "Updating user provider ranks skipped, nothing to update");
            return;
        }
        Log.i(TAG, "Updating user provider ranks");
        mDb.beginTransaction();
        try {
            // setTransactionSuccessful sits inside the lambda, after the last upsert. If the
            // lambda does not get that far, endTransaction in the finally block rolls back the
            // whole batch.
            mShadowModeMetricsHelper
                .callWithMetrics(
                    "GCS",
                    "applyStationGroupPreferences",
                    1,
                    () -> {
                        for (UserProviderPreference preference : preferences) {
                            upsert(preference, preference.toContentValues());
                        }
                        mDb.setTransactionSuccessful();
                        return null;
                    });
        } finally {
            mDb.endTransaction();
        }
        // Listeners are told even when the metrics call returned early, because this line runs
        // after the finally block.
        notifyListeners(SyncMetricReason.SET_USER_RANKS.name());
    }

    /**
     * Does the same upsert batch as setRank and reports the same SET_USER_RANKS reason.
     */
    @Override
    public void setPreferences(Collection<UserProviderPreference> preferences) {
        if (preferences.isEmpty()) {
            Log.i(TAG, "Updating user provider ranks skipped, nothing to update");
            return;
        }

        Log.i(TAG, "Updating user provider ranks");
        mDb.beginTransaction();
        try {
            mShadowModeMetricsHelper
                .callWithMetrics(
                    "GCS",
                    "applyStationGroupPreferences",
                    1,
                    () -> {
                        for (UserProviderPreference preference : preferences) {
                            upsert(preference, preference.toContentValues());
                        }
                        mDb.setTransactionSuccessful();
                        return null;
                    });
        } finally {
            mDb.endTransaction();
        }

        notifyListeners(SyncMetricReason.SET_USER_RANKS.name());
    }

    @Override
    public void resetUserRanks(String profileId) {
        mDb.beginTransaction();
        try {
            resetUserRanksInternal(profileId);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        notifyListeners(SyncMetricReason.RESET_USER_RANKS.name());
    }

    private void resetUserRanksInternal(String profileId) {
        ContentValues values = new ContentValues();
        // Every row of the profile gets the largest int value as its rank, and no other column
        // changes.
        values.put("user_rank", Integer.MAX_VALUE);
        GordonSupportSQLiteDatabaseExtensionKt.update(mDb, "user_providers", values, "profile_id=?",
                new String[]{profileId});
    }

    @Override
    public void addListener(OnUserProviderPreferencesChangedListener listener) {
        // A listener that is already registered is not added again, so it is notified once per
        // change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private void notifyListeners(final String reason) {
        // While any transaction is still open, for example when these methods run inside a
        // caller's own transaction, listeners are skipped entirely for this change. The
        // notification is not postponed.
        if (mDb.inTransaction()) {
            return;
        }
        for (OnUserProviderPreferencesChangedListener listener : mListeners) {
            listener.onChanged(reason);
        }
    }

    private void upsert(UserProviderPreference preference, ContentValues contentValues) {
        // With CONFLICT_IGNORE, an insert that collides with an existing row returns -1 and writes
        // nothing. That row is then updated in place, matched on provider id and profile id.
        // Example: a second setRank for the same provider and profile hits the conflict and
        // overwrites the existing rank through update.
        long id =
            GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb,
                "user_providers", null, contentValues,
                SQLiteDatabase.CONFLICT_IGNORE);

        if (id == -1) {
            GordonSupportSQLiteDatabaseExtensionKt.update(mDb, "user_providers", contentValues,
                "providerId=? AND profile_id=?",

                // replace old userProviderPreferences with replacements
                new String[]{preference.getProviderId(), preference.getProfileId()});
        }
    }

    @SuppressLint("Range")
    private void migratePreferences() {
        Log.i(TAG, "Migrating preferences from package name to full input id");
        Map<String, TvInputInfo> inputSources = TIFUtils.getAvailableTvInputs(mContext);

        mDb.beginTransaction();
        try {
            try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "user_providers",
                    new String[]
                            {"providerId",
                                    "qualifierId",
                                    "user_rank",
                                    "tags",
                                    "user_sort_order"},
                    null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(cursor.getColumnIndex("providerId"));
                    String qualifierId = cursor.getString(cursor.getColumnIndex("qualifierId"));
                    int rank = cursor.getInt(cursor.getColumnIndex("user_rank"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    int sortOrder = cursor.getInt(cursor.getColumnIndex("user_sort_order"));
                    String fullInputId;
                    // A non-empty qualifier is combined with the package name. Otherwise the id of
                    // the first installed input from that package is used, and the plain package
                    // name is kept if there is none.
                    if (StringUtils.isNotEmpty(qualifierId)) {
                        fullInputId = ProviderConstants.getUniqueId(packageName, qualifierId);
                    } else {
                        fullInputId = fetchInputId(inputSources.values(), packageName);
                    }
                    // delete old format
                    String.format("Deleting row %s, %s", packageName, qualifierId);
                    // A null qualifier has to be matched with IS NULL, because "=?" never matches
                    // NULL in SQL.
                    String[] whereArgs = qualifierId == null
                            ? new String[]{packageName} : new String[]{packageName, qualifierId};
                    mDb.delete("user_providers",
                            qualifierId == null ? "providerId=? AND qualifierId IS NULL"
                                    : "providerId=? AND qualifierId=?",
                            whereArgs);

                    String.format("Inserting row %s", fullInputId);
                    // The new row carries only id, rank, tags and sort order. Its other columns
                    // get their table defaults.
                    ContentValues values = new ContentValues();
                    values.put("providerId", fullInputId);
                    values.put("user_rank", rank);
                    values.put("tags", tags);
                    values.put("user_sort_order", sortOrder);
                    GordonSupportSQLiteDatabaseExtensionKt.insert(mDb, "user_providers", null, values);
                }
                mDb.setTransactionSuccessful();
            }
        } finally {
            mDb.endTransaction();
        }
    }

    private static String fetchInputId(Collection<TvInputInfo> inputSources,
                                       final String packageName) {
        // Iterables.find with a null default returns null instead of throwing when no input from
        // the package is installed.
        TvInputInfo inputInfo = Iterables.find(inputSources,
                // check to see if the non-qualified ID matches the predicate
                input -> packageName.equals(TIFUtils.getPackageName(input.getId())), null);

        // if there is no match, return the simple ID
        return inputInfo == null ? packageName : inputInfo.getId();
    }


    private enum SyncMetricReason {
        DELETE_USER_PREFERENCES,
        DELETE_USER_RANKS,
        RESET_USER_RANKS,
        SET_USER_RANKS,
        SET_USER_SORT,
        MIGRATE_PROFILE_ID
    }
}
