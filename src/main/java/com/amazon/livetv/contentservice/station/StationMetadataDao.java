/*
 * Reads and writes rows of the station table and turns each row into a StationMetadata object and
 * back. Reads go through createStationMetadata, which decodes the CSV columns and splits stored
 * genres into catalog and provider sets. Writes go through createContentValuesForStation, which
 * encodes the same fields back into columns. Every write runs inside one database transaction
 * while holding mLock, and a committed write that is not marked silent then calls each registered
 * StationMetadataUpdateListener on the writing thread, after the lock is released. Read failures
 * are logged and become an empty list or null rather than an exception.
 */
package com.amazon.livetv.contentservice.station;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.tv.TvContract;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.svc.EnumHelper;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;

import org.apache.commons.lang.StringUtils;

/**
 * Persistent DAO for workflow with the database to manage {@link StationMetadata}
 * Called by the {@link StationMetadataRegistry} to read rows.
 */
public class StationMetadataDao {
    private static final String TAG = StationMetadataDao.class.getSimpleName();
    /**
     * Columns read by every query here. createStationMetadata looks each one up by name, so a
     * column dropped from this array makes getColumnIndex return -1 for it, which breaks the
     * matching read.
     */
    private static final String[] STATION_PROJECTION =
            {"tif_id", "source", "key",
                    "tif_name", "name", "number", "enhanced_logo",
                    "local_logo", "amz_id",
                    "tsid_id", "metadata_expiration_time",
                    "affiliate_callsign", "affiliate_name",
                    "attrs", "channel_type",
                    "service_type", "external_id_type",
                    "external_id_value", "playback_deep_link_uri",
                    "ranking_options", "genres", "browsable",
                    "searchable", "short_service_name", "barker_channel_id",
                    "service_id", "original_network_id",
                    "rank", "svl_id", "uid"};

    private final Context mContext;
    /**
     * Guards the write paths so transactions started from different threads do not interleave on
     * mDb; the read methods do not take it.
     */
    private final Object mLock = new Object();
    private final SupportSQLiteDatabase mDb;
    // list of listeners to notify when station data is updated.
    private List<StationMetadataUpdateListener> mListeners;

    public StationMetadataDao(Context context, SupportSQLiteDatabase database) {
        mContext = context;
        mDb = database;
        // Copy-on-write, so a listener can be registered while notifyListeners is iterating
        // without a ConcurrentModificationException.
        mListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Loads every row of the station table with no filter or ordering. On SQLException it logs and
     * returns whatever rows were built before the failure, which may be an empty list.
     */
    public List<StationMetadata> getAllStationMetadata() {
        List<StationMetadata> returnedMetadata = new ArrayList<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(
                mDb,
                "station",
                STATION_PROJECTION,
                null,
                null,
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                StationMetadata meta = createStationMetadata(cursor);
                returnedMetadata.add(meta);
            }
        } catch (SQLException exception) {
            Log.e(TAG, "SQL exception when reading station metadata : " + exception.getMessage());
        }
        return returnedMetadata;
    }

    /**
     * Binds the id as its decimal string and returns the first matching row, or null when nothing
     * matches or the query throws.
     */
    public StationMetadata getStationByTifId(long tifChannelId) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(
                mDb,
                "station",
                STATION_PROJECTION,
                "tif_id = ?",
                new String[]{"" + tifChannelId},
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                return createStationMetadata(cursor);
            }
        } catch (SQLException exception) {
            Log.e(TAG, "SQL exception when reading station metadata : " + exception.getMessage());
        }
        return null;
    }

    /**
     * Point lookup on the key column; the first match wins, and null means either no match or a
     * logged SQL error.
     */
    public StationMetadata getStationByKey(String stationKey) {
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(
                mDb,
                "station",
                STATION_PROJECTION,
                "key = ?",
                new String[]{stationKey},
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                return createStationMetadata(cursor);
            }
        } catch (SQLException exception) {
            Log.e(TAG, "SQL exception when reading station metadata : " + exception.getMessage());
        }
        return null;
    }

    /**
     * Matches the given string against the rank column, which is read back as the internal channel
     * number. Unlike the point lookups this can return several stations, and it returns an empty
     * list on no match or error.
     */
    public List<StationMetadata> getStationByChannelNumber(String stationKey) {
        List<StationMetadata> stations = new ArrayList<>();
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(
                mDb,
                "station",
                STATION_PROJECTION,
                "rank = ?",
                new String[]{stationKey},
                null,
                null,
                null)) {
            while (cursor.moveToNext()) {
                StationMetadata station = createStationMetadata(cursor);
                stations.add(station);
            }
        } catch (SQLException exception) {
            Log.e(TAG, "SQL exception when reading station metadata : " + exception.getMessage());
        }
        return stations;
    }

    /**
     * Rewrites each station's row, matched by uid, with every field from
     * createContentValuesForStation; a station whose uid has no row is not inserted. Returns true
     * only when the whole batch committed, and only then notifies listeners.
     */
    public boolean updateStations(Collection<StationMetadata> stationsToUpdate) {
        // An empty batch opens no transaction and sends no notification.
        if (stationsToUpdate.size() == 0) {
            return false;
        }
        synchronized (mLock) {
            mDb.beginTransaction();
            try {
                for (StationMetadata metadata : stationsToUpdate) {
                    ContentValues values = createContentValuesForStation(metadata);
                    GordonSupportSQLiteDatabaseExtensionKt.update(
                            mDb,
                            "station",
                            values,
                            "uid"
                                    + " = ?",
                            new String[]{Long.toString(metadata.getUid())});
                }
                // Marks the batch for commit. If any update throws before this point,
                // endTransaction in the finally block rolls back every earlier update in the
                // batch.
                mDb.setTransactionSuccessful();
            } catch (SQLException exception) {
                Log.e(TAG, "SQLException when updating station metadata: " + exception.getMessage());
                // The finally block still ends the transaction before this return, and listeners
                // are not called.
                return false;
            } finally {
                mDb.endTransaction();
            }
        }
        // Runs outside mLock, so listeners that read back through this DAO, such as the registry
        // reload, do not run under the write lock.
        notifyListeners();
        return true;
    }

    /**
     * Deletes then inserts in a single transaction, so the committed table holds either the old
     * set of stations or the new one. A null insertConflictStrategy inserts with insertOrThrow, so
     * one conflicting row throws and rolls back the whole batch, deletions included; otherwise the
     * given SQLite conflict strategy decides. SQLExceptions reach the caller and no notification
     * is sent.
     */
    private void removeAddStations(Collection<StationMetadata> stationsToRemove,
            Collection<StationMetadata> stationsToAdd,
            Integer insertConflictStrategy, boolean skipNotification)
            throws SQLException {
        // With nothing to change, no transaction is opened and no listener is notified.
        if (stationsToRemove.isEmpty() && stationsToAdd.isEmpty()) {
            Log.i(TAG, "No Stations Added or Removed");
            return;
        }

        synchronized (mLock) {
            mDb.beginTransaction();
            try {
                for (StationMetadata metadata : stationsToRemove) {
                    // Station rows are removed by uid, while the matching channel_extension rows
                    // are keyed on the station's TIF channel id.
                    mDb.delete(
                            "station",
                            "uid"
                                    + "=?",
                            new String[]{Long.toString(metadata.getUid())});
                    mDb.delete("channel_extension",
                            "channel_id"
                                    + "=?",
                            new String[]{Long.toString(metadata.getTifChannelId())});
                }
                for (StationMetadata metadata : stationsToAdd) {
                    if (insertConflictStrategy != null) {
                        addStationLocked(metadata, insertConflictStrategy);
                    } else {
                        addStationLocked(metadata);
                    }
                }
                mDb.setTransactionSuccessful();
            } finally {
                // Commits when setTransactionSuccessful was reached and otherwise rolls back; any
                // exception then keeps propagating to the caller.
                mDb.endTransaction();
            }
        }
        // Lists.newArrayList copies each collection only to count it. The counts are the requested
        // sizes, not the number of rows actually affected.
        Log.i(TAG, "Stations Added: " + Lists.newArrayList(stationsToAdd).size() + ". Stations " +
                "Removed: " + Lists.newArrayList(stationsToRemove).size());
        // Only removeStationsSilently sets skipNotification. After a silent removal, listeners,
        // including the registry's in-memory cache, know nothing of the change until a later
        // notifying write.
        if (!skipNotification) {
          notifyListeners();
        }
    }

    /**
     * Public form that notifies listeners after a successful commit.
     */
    public void removeAddStations(Collection<StationMetadata> stationsToRemove,
                                  Collection<StationMetadata> stationsToAdd, Integer insertConflictStrategy) throws SQLException {
        removeAddStations(stationsToRemove, stationsToAdd, insertConflictStrategy, false);
    }

    /**
     * Default form: inserts use insertOrThrow, so any insert conflict aborts the whole batch.
     */
    public void removeAddStations(Collection<StationMetadata> stationsToRemove,
            Collection<StationMetadata> stationsToAdd) throws SQLException {
        removeAddStations(stationsToRemove, stationsToAdd, null);
    }

    /**
     * Remove all stations without firing off a notification event.
     */
    public void removeStationsSilently(Collection<StationMetadata> stationsToRemove)
            throws SQLException {
        // Passes an empty add list, so only the deletions run.
        removeAddStations(
                stationsToRemove,
                CollectionsKt.emptyList(),
                null,
                true);
    }

    /**
     * Taking mLock again here is allowed because Java monitors are reentrant; the batch callers
     * already hold it inside the open transaction.
     */
    private void addStationLocked(StationMetadata station)
            throws SQLException {
        ContentValues values = createContentValuesForStation(station);

        synchronized (mLock) {
            GordonSupportSQLiteDatabaseExtensionKt.insertOrThrow(
                    mDb,
                    "station",
                    null,
                    values);
        }
    }

    /**
     * Inserts using the caller-chosen SQLite conflict strategy constant, so a conflicting row is
     * handled by that strategy instead of throwing as the other overload does.
     */
    private void addStationLocked(StationMetadata station, int insertConflictStrategy)
            throws SQLException {
        ContentValues values = createContentValuesForStation(station);
        synchronized (mLock) {
            GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(
                    mDb,
                    "station",
                    null,
                    values,
                    insertConflictStrategy);
        }
    }

    /**
     * Builds one StationMetadata from the cursor's current row. Nullable integer columns become
     * -1, a null svl_id becomes an empty string, and null CSV columns are treated as empty text,
     * so the decoders never see null. The package name, the custom input id and the playback input
     * id are all derived from the source column.
     */
    private StationMetadata createStationMetadata(Cursor cursor) {
        long tifChannelId = cursor.getLong(
                cursor.getColumnIndex("tif_id"));
        String source = cursor.getString(
                cursor.getColumnIndex("source"));
        String key = cursor.getString(
                cursor.getColumnIndex("key"));
        String tifName = cursor.getString(
                cursor.getColumnIndex("tif_name"));
        String name = cursor.getString(
                cursor.getColumnIndex("name"));
        double internalNumber = cursor.getDouble(cursor.getColumnIndex("rank"));
        String number = cursor.getString(cursor.getColumnIndex("number"));
        String enhancedLogoUrl = cursor.getString(cursor.getColumnIndex("enhanced_logo"));
        String localLogoPath = cursor.getString(cursor.getColumnIndex("local_logo"));
        String amazonId = cursor.getString(cursor.getColumnIndex("amz_id"));
        // A null tsid_id reads as -1, so a missing value stays distinguishable from a stored zero.
        long tsid = cursor.isNull(cursor.getColumnIndex("tsid_id")) ? -1 : cursor.getLong(cursor.getColumnIndex("tsid_id"));
        long metadataExpiration = cursor.getLong(cursor.getColumnIndex("metadata_expiration_time"));
        String callsign = cursor.getString(cursor.getColumnIndex("affiliate_callsign"));
        String affiliateName = cursor.getString(cursor.getColumnIndex("affiliate_name"));
        // attrs are stored as CSV text and converted back into the EpgStationAttribute enum set in
        // the builder below.
        List<String> attrs = ContractUtils.decodeFromCsv(MoreObjects.firstNonNull(cursor.getString(cursor.getColumnIndex("attrs")), ""));
        String channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
        String serviceType = cursor.getString(cursor.getColumnIndex("service_type"));
        String externalIdType = cursor.getString(cursor.getColumnIndex("external_id_type"));
        String externalIdValue = cursor.getString(cursor.getColumnIndex("external_id_value"));
        String playbackDeepLinkUri = cursor.getString(cursor.getColumnIndex("playback_deep_link_uri"));
        String rankingOptionsString = MoreObjects.firstNonNull(cursor.getString(cursor.getColumnIndex("ranking_options")), "");
        Map<String, List<RankingOption>> rankingOptions = decodeRankingOptions(rankingOptionsString);
        List<String> genres = ContractUtils.decodeFromCsv(MoreObjects.firstNonNull(cursor.getString(cursor.getColumnIndex("genres")), ""));
        // Only a stored 1 counts as true; any other stored integer reads as false.
        boolean isBrowsable = cursor.getInt(cursor.getColumnIndex("browsable")) == 1;
        boolean isSearchable = cursor.getInt(cursor.getColumnIndex("searchable")) == 1;
        String shortName = cursor.getString(cursor.getColumnIndex("short_service_name"));
        long barkerChannelId = cursor.isNull(cursor.getColumnIndex("barker_channel_id")) ? -1 :
                cursor.getLong(cursor.getColumnIndex("barker_channel_id"));
        String serviceId = cursor.getString(cursor.getColumnIndex("service_id"));
        String originalNetworkId = cursor.getString(cursor.getColumnIndex("original_network_id"));
        long uid = cursor.getLong(cursor.getColumnIndex("uid"));
        String svlId = cursor.isNull(cursor.getColumnIndex("svl_id")) ? "" :
                cursor.getString(cursor.getColumnIndex("svl_id"));

        // The genres column holds catalog and provider genres together.
        // GenreManager.isCatalogGenre splits them again, reversing combineAndEncodeGenres, and
        // every genre it does not accept becomes a provider genre.
        Set<String> catalogGenres = new HashSet<>();
        Set<String> providerGenres = new HashSet<>();
        for (String genre : genres) {
            if (GenreManager.isCatalogGenre(genre)) {
                catalogGenres.add(genre);
            } else {
                providerGenres.add(genre);
            }
        }

        // Combines the channel type with the package and qualifier parts that TIFUtils extracts
        // from the source input id.
        String customInputIdWithSourceType = ProviderManager.getCustomInputIdWithSourceType(
          channelType, TIFUtils.getPackageName(source), TIFUtils.getQualifierId(source)
        );

        // The playback URI is not a stored column; it is the standard TvContract channel URI
        // rebuilt from the TIF channel id.
        String playbackChannelUri = TvContract.buildChannelUri(tifChannelId).toString();

        return StationMetadata.builder()
                .uri(UriContract.buildStationItemFromUid(uid))
                .packageName(TIFUtils.getPackageName(source))
                .stationKey(key)
                .expirationTime(-1L)
                .tifDisplayName(tifName)
                .displayName(name)
                .displayNumber(number)
                .enhancedLogoUrl(enhancedLogoUrl)
                .localLogoPath(localLogoPath)
                .amazonId(amazonId)
                .tifChannelId(tifChannelId)
                .tifTsid(tsid)
                .metadataExpirationTime(metadataExpiration)
                .affiliateCallsign(callsign)
                .affiliateName(affiliateName)
                .attrs(new HashSet<>(EpgStationAttribute.fromValueCollection(attrs)))
                .genres(catalogGenres)
                .providerGenres(providerGenres)
                .rankingOptions(rankingOptions)
                .playbackInputId(source)
                .customPlaybackInputId(customInputIdWithSourceType)
                .playbackChannelUri(playbackChannelUri)
                .channelType(channelType)
                .serviceType(serviceType)
                .externalIdType(externalIdType)
                .externalIdValue(externalIdValue)
                .playbackDeepLinkUri(playbackDeepLinkUri)
                .browsable(isBrowsable)
                .searchable(isSearchable)
                .shortName(shortName)
                .barkerChannelId(barkerChannelId)
                .serviceId(serviceId)
                .originalNetworkId(originalNetworkId)
                .uid(uid)
                .internalChannelNumber(internalNumber)
                .svlId(svlId)
                .build();
    }

    /**
     * Converts the attribute enums to their string values with EnumHelper and joins them as CSV
     * for the attrs column.
     */
    private static String encodeAttributes(Set<EpgStationAttribute> attributes) {
        List<String> encodedAttributes = EnumHelper.encode(attributes);
        return ContractUtils.encodeToCsv(encodedAttributes);
    }

    /**
     * Flattens every list in the map into one CSV of type#id#rank strings. The map keys are not
     * written, so decodeRankingOptions later regroups the entries by each option's type. For
     * example, an option with type genre, id 12 and rank 3 is stored as genre#12#3.
     */
    private static String encodeRankingOptions(Map<String, List<RankingOption>> rankingOptions) {
        List<String> rankingOptionList = new ArrayList<>();
        for (List<RankingOption> genreOptions : rankingOptions.values()) {
            for (RankingOption rankingOption : genreOptions) {
                if (rankingOption.getRank() == null) {
                    Log.wtf(TAG, "Got null rank in RankingOptions in genre: " + rankingOption.getId());
                }
                String rankingOptionString = String.format("%s#%s#%s", rankingOption.getType(),
                        rankingOption.getId(),
                        rankingOption.getRank());
                rankingOptionList.add(rankingOptionString);
            }
        }
        return ContractUtils.encodeToCsv(rankingOptionList);
    }

    /**
     * Catalog genres come first, then provider genres, each in its set's iteration order.
     */
    private static String combineAndEncodeGenres(Set<String> catalogGenres, Set<String> providerGenres) {
        List<String> totalGenres = new ArrayList<>();
        totalGenres.addAll(catalogGenres);
        totalGenres.addAll(providerGenres);
        return ContractUtils.encodeToCsv(totalGenres);
    }

    /**
     * Rebuilds the type-to-options map from the CSV written by encodeRankingOptions, keeping each
     * type's options in their stored order.
     */
    static Map<String, List<RankingOption>> decodeRankingOptions(String encodedRankingOptions) {
        List<String> rankingOptionList = ContractUtils.decodeFromCsv(encodedRankingOptions);
        Map<String, List<RankingOption>> rankingOptions = new HashMap<>(rankingOptionList.size());
        for (String rankingOptionString : rankingOptionList) {
            // entries are encoded as "type#id#rank"; missing or non-numeric ranks default to 100
            String[] split = rankingOptionString.split("#");
            int rank = 100;
            // Example: genre#12#7 gives rank 7, while genre#12#x and genre#12 keep 100. A minus
            // sign also fails isNumeric, so a negative rank falls back to 100.
            if (split.length >= 3 && StringUtils.isNumeric(split[2])) {
                rank = Integer.valueOf(split[2]);
            }
            RankingOption rankingOption = RankingOption.builder()
                    .type(split[0])
                    .id(split[1])
                    .rank(rank)
                    .build();
            // Groups options by their type field and creates the list the first time a type
            // appears.
            List<RankingOption> options = rankingOptions.get(rankingOption.getType());
            if (options == null) {
                options = new ArrayList<>();
                rankingOptions.put(rankingOption.getType(), options);
            }
            options.add(rankingOption);
        }
        return rankingOptions;
    }

    /**
     * Maps each persisted field to its column, covering the same column set as STATION_PROJECTION.
     * A new field must be added both here and in createStationMetadata to survive a round trip.
     * uid is written too, so an update keeps the key it was matched on.
     */
    private static ContentValues createContentValuesForStation(StationMetadata station) {
        ContentValues values = new ContentValues();
        values.put("amz_id", station.getAmazonId());
        values.put("enhanced_logo", station.getEnhancedLogoUrl());
        values.put("local_logo", station.getLocalLogoPath());
        values.put("tif_name", station.getTifName());
        values.put("name", station.getDisplayName());
        values.put("number", station.getOriginalStationNumber());
        values.put("tif_id", station.getTifChannelId());
        values.put("key", station.getStationKey());
        values.put("tsid_id", station.getTsid());
        values.put("source", station.getPlaybackInputId());
        values.put("affiliate_callsign", station.getAffiliateCallsign());
        values.put("affiliate_name", station.getAffiliateName());
        values.put("metadata_expiration_time", station.getMetadataExpirationTime());
        values.put("channel_type", station.getChannelType());
        values.put("service_type", station.getServiceType());
        values.put("external_id_type", station.getExternalIdType());
        values.put("external_id_value", station.getExternalIdValue());
        values.put("playback_deep_link_uri", station.getPlaybackDeepLinkUri());
        values.put("attrs", encodeAttributes(station.getAttributes()));
        values.put("genres", combineAndEncodeGenres(station.getGenres(), station.getProviderGenres()));
        values.put("ranking_options", encodeRankingOptions(station.getRankingOptions()));
        // ContentValues stores booleans that SQLite keeps as 1 or 0, which is what the == 1 checks
        // on read expect.
        values.put("browsable", station.isBrowsable());
        values.put("searchable", station.isSearchable());
        values.put("short_service_name", station.getShortName());
        values.put("barker_channel_id", station.getBarkerChannelId());
        values.put("service_id", station.getServiceId());
        values.put("original_network_id", station.getOriginalNetworkId());
        values.put("svl_id", station.getSvlId());
        values.put("uid", station.getUid());
        values.put("rank", station.getInternalChannelNumber());
        return values;
    }

    /**
     * Basic model for listeners of station metadata updates
     */
    public static interface StationMetadataUpdateListener {

        /**
         * Called synchronously on the writing thread after a committed, non-silent write; it
         * carries no detail of what changed.
         */
        void onUpdate();
    }


    /**
     * Duplicates are not filtered, so a listener registered twice runs twice per write.
     */
    public void registerListener(StationMetadataUpdateListener listener) {
        mListeners.add(listener);
    }

    /**
     * Runs the listeners in registration order on the caller's thread. An exception from one
     * listener stops the rest and reaches the writer after its commit.
     */
    private void notifyListeners() {
        for (StationMetadataUpdateListener listener : mListeners) {
            listener.onUpdate();
        }
    }

}
