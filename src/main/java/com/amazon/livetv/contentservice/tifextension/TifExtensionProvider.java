/*
 * Serves a content provider over the channel_extension table, letting whitelisted packages write
 * extension rows and read per-station extension data back. Query, insert, bulkInsert and update
 * each first require a calling package that the provider whitelist accepts for linear use.
 * createSqlParams then scopes SQL to rows whose package_name equals that caller. Writes pass
 * caller values through TifExtensionValuesWrapper, which yields extension-table rows, written in a
 * transaction, and user-station values, sent to SyncScheduler.partialSync. After each write a
 * CHANNEL_LIST_CHANGE sync service start is requested. Queries merge stored genre and attribute
 * rows with stations from the registries into a MatrixCursor.
 */
package com.amazon.livetv.contentservice.tifextension;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.tifextension.utils.TifExtensionValuesWrapper;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.SqlParams;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Content Provider for the LiveTv tif extension which holds channel extension information.
 */
public class TifExtensionProvider extends ContentProvider {
    private static final String TAG = TifExtensionProvider.class.getSimpleName();

    // Used for the UriMatcher.
    private static final int URI_CHANNELS_ALL = 1;
    private static final int URI_CHANNELS_BY_CHANNEL_ID = 2;
    private static final int URI_TIF_VERSION = 3;
    /**
     * Columns returned, in this order, when query gets a null projection.
     */
    private static final String[] FULL_TIFEXTENSION_PROJECTION =
            new String[] {
                    "input_id", "channel_id",
                    "genre",
                    "attribute",
                    "favorite", "hidden"
            };
    /**
     * Paths other than channel, channel/<digits> and version give NO_MATCH (-1), which every write
     * and query path rejects with IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI("com.amazon.tv.livetv.tifextension", "channel",
                URI_CHANNELS_ALL);
        sUriMatcher.addURI("com.amazon.tv.livetv.tifextension",
                "channel" + "/#",
                URI_CHANNELS_BY_CHANNEL_ID);
        sUriMatcher.addURI("com.amazon.tv.livetv.tifextension", "version",
                URI_TIF_VERSION);
    }

    /**
     * These fields stay null until onCreate injects them, and each Lazy builds its dependency only
     * on its first get().
     */
    @Inject
    Lazy<SyncScheduler> mSyncSchedulerLazy;

    @Inject
    Lazy<SupportSQLiteDatabase> mDbLazy;

    @Inject
    Lazy<IStationRegistry> mStationRegistryLazy;

    @Inject
    Lazy<IProviderRegistry> mProviderRegistryLazy;

    @Inject
    Lazy<ProviderConfigurationDao> mProviderConfigurationDaoLazy;

    @Override
    public boolean onCreate() {
        // Must run before any other callback, since every data path dereferences the injected Lazy
        // fields.
        ContentServiceComponent.INSTANCE.get().inject(this);
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Resolvers asking for a MIME type get an exception rather than null.
        throw new UnsupportedOperationException("Does not support getType");
    }

    /**
     * Returns 0 for an unknown or non-whitelisted caller. The extension rows share one
     * transaction, and a row that insertToChannelExtension rejects with -1 marks the call as
     * failed but does not stop the other rows from committing. User-station values and the service
     * start are sent whether or not the write failed.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @Nullable ContentValues[] values) {
        final String pkg = getCallingPackage();

        if (pkg == null) {
            Log.w(TAG, "Cannot determine calling package for bulk insert");
            return 0;
        }

        if (!mProviderConfigurationDaoLazy.get().getProviderWhitelist().isWhitelistedForLinear(pkg)) {
            Log.w(TAG, "BulkInsert called from non-whitelisted provider: " + pkg);
            return 0;
        }
        final SupportSQLiteDatabase db = mDbLazy.get();
        boolean success = true;
        // The URI is checked only after the caller checks, so a non-whitelisted caller gets 0 even
        // for a bad URI.
        switch (sUriMatcher.match(uri)) {
            case URI_CHANNELS_BY_CHANNEL_ID:
                throw new UnsupportedOperationException("BulkInsert not supported for " + uri);
            case URI_CHANNELS_ALL:
                TifExtensionValuesWrapper wrapper =
                        new TifExtensionValuesWrapper(getCallingPackage(), values);
                try {
                    // If an SQLException escapes, setTransactionSuccessful is skipped and
                    // endTransaction rolls the whole batch back.
                    db.beginTransaction();
                    for (ContentValues tifExtValue : wrapper.getTifExtTableValues()) {
                        if (insertToChannelExtension(db, tifExtValue) == -1) {
                            Log.e(TAG, "Silently fail to insert channel into channel "
                                    + "extension table");
                            success = false;
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    success = false;
                    Log.e(TAG, "Error for bulkInsert " + e);
                } finally {
                    db.endTransaction();
                }
                if (wrapper.hasUserStationTableValues()) {
                    mSyncSchedulerLazy.get().partialSync(wrapper.getUserStationTableValues());
                }

                // getContext() can be null, in which case no sync service start is requested.
                Context context = getContext();
                if (context != null) {
                    SyncSchedulerService.Companion.startService(
                            context, SyncTrigger.CHANNEL_LIST_CHANGE);
                }

                if (!success) {
                    GcsMetrics.getTifExtensionOpFailureEvent("bulkinsert").report();
                    Log.e(TAG, "Error for bulkinsert " + uri);
                    return 0;
                } else {
                    // The returned count comes from the wrapper's valid values, not from rows the
                    // database reports as written.
                    int realSuccessInsertSize = wrapper.sizeValidValues();
                    Log.i(TAG, String.format("Bulkinsert succeed with values length %d",
                            realSuccessInsertSize));
                    return realSuccessInsertSize;
                }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues initialValues) {
        final String pkg = getCallingPackage();

        if (pkg == null) {
            Log.w(TAG, "Cannot determine calling package for insert");
            return null;
        }

        if (!mProviderConfigurationDaoLazy.get().getProviderWhitelist().isWhitelistedForLinear(pkg)) {
            Log.w(TAG, "Insert called from non-whitelisted provider: " + pkg);
            return null;
        }

        if (initialValues == null) {
            Log.i(TAG, "Skip update for null contentValues");
            return null;
        }

        final SupportSQLiteDatabase db = mDbLazy.get();
        boolean success = true;
        switch (sUriMatcher.match(uri)) {
            case URI_CHANNELS_BY_CHANNEL_ID:
                throw new UnsupportedOperationException("Insert not allowed for " + uri);
            case URI_CHANNELS_ALL:
                ContentValues[] values = {initialValues};
                TifExtensionValuesWrapper wrapper =
                        new TifExtensionValuesWrapper(getCallingPackage(), values);
                if (wrapper.hasTifExtTableValues()) {
                    try {
                        db.beginTransaction();
                        // Only the first extension row is written, since one ContentValues was
                        // supplied.
                        success = (insertToChannelExtension(db, wrapper.getTifExtTableValues()[0])
                                != -1);
                        db.setTransactionSuccessful();
                    } catch (SQLException e) {
                        success = false;
                        Log.e(TAG, "Exception for insert " + e);
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    new StringBuilder().append("No value to insert into tif extension table")
                            .append(uri);
                }

                if (wrapper.hasUserStationTableValues()) {
                    mSyncSchedulerLazy.get().partialSync(wrapper.getUserStationTableValues());
                }

                Context context = getContext();
                if (context != null) {
                    SyncSchedulerService.Companion.startService(
                            context, SyncTrigger.CHANNEL_LIST_CHANGE);
                }

                if (!success) {
                    GcsMetrics.getTifExtensionOpFailureEvent("insert").report();
                    Log.e(TAG, "Error for insert " + uri);
                    return null;
                }
                // Builds the station item URI from the caller's channel_id, for example the
                // station item for TIF id 42.
                return Uri.parse(
                        UriContract.buildStationItemFromTifId(
                                initialValues.getAsLong("channel_id")));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(
            @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Deleting rows is not offered; callers get an exception.
        throw new UnsupportedOperationException("Does not support delete");
    }

    /**
     * Only supports updating the values by the channelId.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        final String pkg = getCallingPackage();

        if (pkg == null) {
            Log.w(TAG, "Cannot determine calling package for update");
            return 0;
        }

        if (!mProviderConfigurationDaoLazy.get().getProviderWhitelist().isWhitelistedForLinear(pkg)) {
            Log.w(TAG, "Update called from non-whitelisted provider: " + pkg);
            return 0;
        }

        if (values == null) {
            Log.i(TAG, "Skip update for null contentValues");
            return 0;
        }

        // Throws before any write for a non-empty selection, the channel collection URI or an
        // unmatched URI, so only channel/<id> gets past this call.
        final SqlParams sqlParams =
                createSqlParams("update",
                        sUriMatcher.match(uri),
                        uri,
                        selection,
                        selectionArgs);

        // Safe to parse here because the matcher accepted this URI as channel/# with a digit-only
        // last segment.
        Long channelId = Long.parseLong(uri.getLastPathSegment());
        TifExtensionValuesWrapper wrapper =
                new TifExtensionValuesWrapper(getCallingPackage(), values, channelId);

        SupportSQLiteDatabase db = mDbLazy.get();
        boolean success = true;
        if (wrapper.hasTifExtTableValues()) {
            try {
                db.beginTransaction();
                // The WHERE is built by createSqlParams from package_name and channel_id, so
                // another package's row with the same id is not touched; zero matched rows is not
                // treated as an error.
                int numRowUpdated =
                        GordonSupportSQLiteDatabaseExtensionKt.update(db,
                                "channel_extension",
                                wrapper.getTifExtTableValues()[0],
                                sqlParams.getSelection(),
                                sqlParams.getSelectionArgs());
                Log.i(TAG, "Updated size of rows " + numRowUpdated);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                success = false;
                Log.e(TAG, "Exception for update " + e);
            } finally {
                db.endTransaction();
            }
        }

        // User-station values go to partialSync even when the extension update threw.
        if (!wrapper.getUserStationTableValues().isEmpty()) {
            mSyncSchedulerLazy.get().partialSync(wrapper.getUserStationTableValues());
        }

        Context context = getContext();
        if (context != null) {
            // Unlike the insert paths, this passes 500L as an extra argument to startService.
            SyncSchedulerService.Companion.startService(
                    context,
                    SyncTrigger.CHANNEL_LIST_CHANGE,
                    500L);
        }

        if (!success) {
            GcsMetrics.getTifExtensionOpFailureEvent("update").report();
            Log.e(TAG, "Error for update " + uri);
            return 0;
        } else {
            // As in bulkInsert, the count comes from the wrapper, not from numRowUpdated.
            int rowUpdated = wrapper.sizeValidValues();
            Log.i(TAG, "update succeed " + uri + " return " + rowUpdated);
            return rowUpdated;
        }
    }

    /**
     * Returns -1 without touching the database when values are null or lack channel_id. Otherwise
     * CONFLICT_REPLACE makes this an upsert on the primary key: an existing row with the same
     * channel_id is deleted and a new row is written from these values alone, so columns not
     * supplied are not carried over.
     */
    private long insertToChannelExtension(SupportSQLiteDatabase db, ContentValues values) {
        if (values == null || !values.containsKey("channel_id")) {
            Log.e(TAG, "Empty values or doesn't contain channel ID. Cannot insert from: "
                    + getCallingPackage());
            return -1;
        }

        new StringBuilder().append("insert into tifextension table for ")
                .append(values.getAsLong("channel_id"));
        return GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(db,
                "channel_extension",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null for an unknown or non-whitelisted caller. The version URI is answered from a
     * constant. For other URIs, stations come from the registries and genre and attribute come
     * from the caller's extension rows. A non-empty selection throws, and an unmatched URI fetches
     * the provider's stations first and then throws IllegalArgumentException in createSqlParams.
     */
    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        final String pkg = getCallingPackage();

        if (pkg == null) {
            Log.w(TAG, "Cannot determine calling package for query");
            return null;
        }

        if (!mProviderConfigurationDaoLazy.get().getProviderWhitelist().isWhitelistedForLinear(pkg)) {
            Log.w(TAG, "Query called from non-whitelisted provider: " + pkg);
            return null;
        }

        final int uriCode = sUriMatcher.match(uri);

        final List<Station> stations;

        // Version requests are answered with a single-value cursor.
        if (uriCode == URI_TIF_VERSION) {
            // Returns one row whose version_number column holds 2, without reading the database.
            return createSingleValueCursor("version_number", 2);
        }

        if (uriCode == URI_CHANNELS_BY_CHANNEL_ID) {
            stations = getStationsForChannelId(uri, pkg);
        } else {

            stations = getStationsForProvider(pkg);
        }

        final SupportSQLiteDatabase db = mDbLazy.get();

        final LongSparseArray<String> genresByChannelId = new LongSparseArray<>();

        final LongSparseArray<String> attributesByChannelId = new LongSparseArray<>();

        final SqlParams sqlParams =
                createSqlParams("query", uriCode, uri, selection, selectionArgs);

        // channel_id is the primary key, so each id appears at most once and the put calls never
        // overwrite one another; try-with-resources closes the cursor.
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(
                db,
                sqlParams.getTables(),
                new String[] {
                    "channel_id",
                    "genre",
                    "attribute"
                },
                sqlParams.getSelection(),
                sqlParams.getSelectionArgs(),
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                final long channelId =
                        cursor.getLong(
                                cursor.getColumnIndex("channel_id"));
                genresByChannelId.put(
                        channelId,
                        cursor.getString(cursor.getColumnIndex("genre")));
                attributesByChannelId.put(
                        channelId,
                        cursor.getString(cursor.getColumnIndex("attribute")));
            }
        }

        final MatrixCursor result =
                new MatrixCursor(projection == null ? FULL_TIFEXTENSION_PROJECTION : projection);

        // Emits one row per station in registry order. A station with no extension row still
        // appears, with null genre and attribute. For example, with stations 10 and 11 and a
        // stored row only for 10 holding genre "news", the row for 11 gets a null genre.
        for (Station station : stations) {
            final MatrixCursor.RowBuilder rowBuilder = result.newRow();
            for (String column : result.getColumnNames()) {
                switch (column) {
                    case "input_id":
                        rowBuilder.add("input_id",
                                station.getPlaybackInputId());
                        break;
                    case "channel_id":
                        rowBuilder.add("channel_id",
                                station.getTifChannelId());
                        break;
                    case "genre":
                        rowBuilder.add("genre",
                                genresByChannelId.get(station.getTifChannelId()));
                        break;
                    case "attribute":
                        rowBuilder.add("attribute",
                                attributesByChannelId.get(station.getTifChannelId()));
                        break;
                    case "favorite":
                        rowBuilder.add("favorite",
                                station.isFavorite());
                        break;
                    case "hidden":
                        rowBuilder.add("hidden",
                                station.isHidden(null));
                        break;
                    // No value is added for an unknown column, so that cell stays null; the call
                    // is logged and reported as a metric instead of failing.
                    default:
                        Log.e(TAG, String.format("%s is querying for a non-TifExtension column: %s",
                                getCallingPackage(), column));
                        GcsMetrics.getInvalidTifExtensionColumn(
                                station.getPlaybackInputId(),
                                column).report();
                }
            }
        }
        String message = String.format("Query returning cursor with %d rows and %d columns",
                result.getCount(), result.getColumnCount());

        return result;
    }

    /**
     * Collects station URIs from every installed provider whose package name equals the caller's,
     * joining them if several match; no match gives an empty URI list for the registry lookup.
     */
    private List<Station> getStationsForProvider(String pkg) {
        // Get URIs of stations belonging to the provider
        List<IInstalledProvider> providers =
                mProviderRegistryLazy.get().getAllProviders();
        List<String> stationUris = new ArrayList<>();
        for (IInstalledProvider provider : providers) {
            if (provider.getPackageName().equals(pkg)) {
                stationUris.addAll(provider.getStationUris());
            }
        }
        // Query for station belonging to the provider
        List<Station> stations =
                new ArrayList<>(mStationRegistryLazy.get().getByUris(stationUris));
        return stations;
    }

    private List<Station> getStationsForChannelId(Uri uri, String pkg) {
        // Reached only for channel/#, so the last segment is present and made of digits.
        Long channelId = Long.parseLong(Objects.requireNonNull(uri.getLastPathSegment()));
        Station station =
                mStationRegistryLazy.get().getByTifId(channelId);

        // An id unknown to the registry, or one owned by another package, yields an empty list, so
        // the query returns a cursor with columns but no rows.
        if (station == null || !station.getPackageName().equals(pkg)) {
            new StringBuilder().append("Calling query is not allowed from package: ").append(pkg);
            return Collections.emptyList();
        } else {
            new StringBuilder().append("Query called from package: {}").append(pkg);
            return TifExtensionProviderListBackport.listOf(station);
        }
    }

    /**
     * Any non-empty selection is refused, so callers can narrow results only through the URI. The
     * base condition package_name=? is bound to the calling package. For channel/<id>, a
     * channel_id=? condition bound to the id is appended. For example, an update of channel/42
     * targets channel_extension with package_name set to the caller and channel_id set to 42. The
     * channel collection is allowed for query but not for update.
     */
    @NonNull
    private SqlParams createSqlParams(String action, int uriCode, Uri uri, String selection,
            String[] selectionArgs) {
        if (!TextUtils.isEmpty(selection)) {
            throw new UnsupportedOperationException("Selection not allowed for " + uri);
        }

        SqlParams sqlParams = new SqlParams(
                null,
                "package_name" + "=?",
                getCallingPackage());
        switch (uriCode) {
            case URI_CHANNELS_BY_CHANNEL_ID:
                sqlParams.setTables("channel_extension");
                sqlParams.appendWhere(
                        "channel_id" + "=?",
                        uri.getLastPathSegment());
                break;
            case URI_CHANNELS_ALL:
                if (action.equals("update")) {
                    throw new UnsupportedOperationException(
                            "Update not allowed for " + uri);
                }
                sqlParams.setTables("channel_extension");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return sqlParams;
    }

    /**
     * Builds a one-column, one-row cursor that carries the given value.
     */
    private Cursor createSingleValueCursor(String columnName, int value) {
        String[] projection = new String[] {columnName};
        MatrixCursor result = new MatrixCursor(projection);
        result.newRow().add(columnName, value);
        return result;
    }
}
