/*
 * Builds TifStation objects from the platform TV provider's channel rows, joined with rows of a
 * local channel_extension table. The public entry points either load every channel at a URI or
 * load a set of channel IDs in batches. Both fetch the provider allowlist once and hand it to
 * load, which reads all extension rows into a map, queries the channel columns, collects
 * passthrough input IDs and calls createTifStation for each row. createTifStation merges cursor
 * columns, extension data and the JSON blob in the internal-provider-data column, and returns null
 * for rows it drops so that load can skip them.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.net.Uri;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.DatabaseFunctionUtils;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.ProviderWhitelist;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.tifextension.TifExtensionContract$Channels;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.StationNumberUtil;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.FreeViewPlayStatus;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.google.common.collect.ImmutableSet;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves {@link TifStation}s from the TvProvider DB
 */
public class TifStationLoader {
    private static final String TAG = TifStationLoader.class.getSimpleName();

    /**
     * These video-format strings map to the HDTV, UHDTV and SDTV attributes. The three sets share
     * no value, so a channel gets at most one of these attributes; a format in none of them,
     * including a null format, gets none.
     */
    private static final Set<String> HD_VIDEO_FORMATS = ImmutableSet.of("VIDEO_FORMAT_720P", "VIDEO_FORMAT_1080I", "VIDEO_FORMAT_1080P");
    private static final Set<String> UHD_VIDEO_FORMATS = ImmutableSet.of("VIDEO_FORMAT_2160P", "VIDEO_FORMAT_4320P");
    private static final Set<String> SD_VIDEO_FORMATS = ImmutableSet.of("VIDEO_FORMAT_240P", "VIDEO_FORMAT_360P", "VIDEO_FORMAT_480I", "VIDEO_FORMAT_480P", "VIDEO_FORMAT_576I", "VIDEO_FORMAT_576P");

    /**
     * Collaborators are injected once. mDb holds the channel_extension table, while channel rows
     * are read through mContext's content resolver.
     */
    private final Context mContext;
    private final SupportSQLiteDatabase mDb;
    private final ProviderConfigurationDao mProviderConfigurationDao;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    private final BuiltInInfoDataSource mBuiltInInfoDataSource;
    @Inject
    public TifStationLoader(Context context, SupportSQLiteDatabase tvDatabase, ProviderConfigurationDao providerConfigurationDao, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, BuiltInInfoDataSource builtinInfoDataSource) {
        mContext = context;
        mDb = tvDatabase;
        mProviderConfigurationDao = providerConfigurationDao;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mBuiltInInfoDataSource = builtinInfoDataSource;
    }

    public List<TifStation> loadAll() {
        return loadAll(TvContract.Channels.CONTENT_URI);
    }

    /**
     * Passes no selection, so every row at uri is read, and fetches the allowlist anew on each
     * call.
     */
    public List<TifStation> loadAll(Uri uri) {
        return load(uri, null, null, mProviderConfigurationDao.getProviderWhitelist());
    }

    /**
     * Loads the stations whose channel _ID is in tifIds, one query per batch returned by
     * DatabaseFunctionUtils, and appends the results of all batches in batch order.
     */
    public List<TifStation> loadStations(Set<Long> tifIds) {
        List<TifStation> stations = new ArrayList<>();
        List<String> tifIdsAsStrings = new ArrayList<>();
        for (Long tifId: tifIds) {
            tifIdsAsStrings.add(tifId.toString());
        }
        final List<List<String>> batchedTifIds = DatabaseFunctionUtils.getBatchedListIds(tifIdsAsStrings);
        // Fetched once, so every batch is filtered against the same allowlist.
        final ProviderWhitelist providerWhitelist = mProviderConfigurationDao.getProviderWhitelist();
        for (List<String> batchOfTifIds: batchedTifIds) {
            // Adds one placeholder per ID in the batch; for example, a batch of three IDs gives
            // "_id IN (?,?,?)", and the three ID strings are bound as its arguments.
            String selection = String.format("%s IN (%s)", TvContract.Channels._ID, StringUtils.join(Collections.nCopies(batchOfTifIds.size(), "?"), ','));
            String[] selectionArgs = batchOfTifIds.toArray(new String[0]);
            stations.addAll(load(TvContract.Channels.CONTENT_URI, selection, selectionArgs, providerWhitelist));
        }
        return stations;
    }

    /**
     * Runs one provider query for the given selection. Returns an empty list when the resolver
     * gives a null cursor, otherwise one TifStation for each row that createTifStation keeps.
     */
    private List<TifStation> load(final Uri uri, final String selection, final String[] selectionArgs, final ProviderWhitelist providerWhitelist) {
        Map<Long, TifExtensionMetadata> tifExtensions = new HashMap<>();
        // Reads every extension row whatever the selection, once per call to load, which means
        // once per batch when called from loadStations. If two rows share a channel_id,
        // HashMap.put keeps the one read last.
        try (final Cursor categoryCursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                "channel_extension",
                new String[]{"channel_id",
                        "external_id_type",
                        "external_id_value",
                        "genre",
                        "attribute"},
                null, null, null, null, null)) {
            // A null cursor here just leaves the map empty, so stations are then built without
            // extension data.
            if (categoryCursor != null) {
                while (categoryCursor.moveToNext()) {
                    tifExtensions.put(categoryCursor.getLong(0), new TifExtensionMetadata(
                            categoryCursor.getString(1),
                            categoryCursor.getString(2),
                            categoryCursor.getString(3),
                            categoryCursor.getString(4)));
                }
            }
        }

        // The projection order fixes the column indexes that createTifStation reads (0 is _ID
        // through 12 is video format), so any added or reordered column must be matched there.
        try (final Cursor cursor = mContext.getContentResolver().query(uri, new String[]{
                TvContract.Channels._ID,
                TvContract.Channels.COLUMN_DISPLAY_NAME,
                TvContract.Channels.COLUMN_DISPLAY_NUMBER,
                TvContract.Channels.COLUMN_INPUT_ID,
                TvContract.Channels.COLUMN_TRANSPORT_STREAM_ID,
                TvContract.Channels.COLUMN_TYPE,
                TvContract.Channels.COLUMN_SERVICE_TYPE,
                TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID,
                TvContract.Channels.COLUMN_SERVICE_ID,
                TvContract.Channels.COLUMN_BROWSABLE,
                TvContract.Channels.COLUMN_SEARCHABLE,
                TvContract.Channels.COLUMN_VIDEO_FORMAT}, selection, selectionArgs, null)) {
            // Reports a metric so that a missing provider result is recorded rather than silently
            // read as zero channels.
            if (cursor == null) {
                GcsMetrics.getTifDatabaseNullCursorEvent(uri).report();
                return Collections.emptyList();
            }

            List<TifStation> tifStations = new ArrayList<>(cursor.getCount());
            // Passthrough input IDs are gathered once per load and shared by all rows.
            List<TvInputInfo> passthroughInputs = TIFUtils.getPassthroughInputs(mContext);
            Set<String> passthroughInputIds = new HashSet<>();
            for (TvInputInfo input: passthroughInputs) {
                passthroughInputIds.add(input.getId());
            }

            // Stations keep the cursor's row order, and rows for which createTifStation returns
            // null are skipped.
            while (cursor.moveToNext()) {
                TifStation tifStation = createTifStation(cursor, passthroughInputIds, tifExtensions, providerWhitelist);
                if (tifStation != null) {
                    tifStations.add(tifStation);
                }
            }
            return tifStations;
        }
    }

    /**
     * Builds a station from the cursor's current row, or returns null when the input's package is
     * not on the linear allowlist or the input is a passthrough input. Values are layered in this
     * order: cursor columns, then extension metadata, then the JSON blob, which can overwrite the
     * extension's external IDs.
     */
    private TifStation createTifStation(Cursor cursor, Set<String> passthroughInputIds, Map<Long, TifExtensionMetadata> tifExtensions, ProviderWhitelist providerWhitelist) {
        final long tifId = cursor.getLong(0);
        String displayNumber = cursor.getString(2);
        // A null number becomes an empty string. Otherwise each match of the major/minor pattern
        // is rewritten as its first and second captured groups joined by a dot.
        if (displayNumber != null) {
            displayNumber = displayNumber.replaceAll(StationNumberUtil.CHN_NUM_PATTERN_MAJOR_MINOR.toString(), "$1.$2");
        } else {
            displayNumber = "";
        }
        String displayName = cursor.getString(1);
        displayName = displayName != null ? displayName.trim() : "";
        // NFKC folds compatibility characters into their plain forms; for example, the full-width
        // "Ｔｖ１" becomes "Tv1".
        if (mSmartTvDeviceInfoRepository.isJPSmartTvWithISDB()) {
            displayName = Normalizer.normalize(displayName, Normalizer.Form.NFKC);
        }
        // The input ID is kept as read; it drives the package lookup, the passthrough check and
        // the input-specific JSON handling below.
        final String inputId = cursor.getString(3);
        String channelType = cursor.getString(5);
        // These text columns are trimmed, and a null becomes an empty string, so TifStation never
        // receives null for channel type, service type, original network ID or service ID.
        channelType = channelType != null ? channelType.trim() : "";
        String serviceType = cursor.getString(6);
        serviceType = serviceType != null ? serviceType.trim() : "";
        String originalNetworkId = cursor.getString(8);
        originalNetworkId = originalNetworkId != null ? originalNetworkId.trim() : "";
        String serviceId = cursor.getString(9);
        serviceId = serviceId != null ? serviceId.trim() : "";

        String externalIdType;
        String externalIdValue;
        Set<String> genreList = new HashSet<>();
        Set<EpgStationAttribute> attributes = new HashSet<>();
        // Every station starts as ENTITLED; the later steps only add attributes and never remove
        // one.
        attributes.add(EpgStationAttribute.ENTITLED);

        String videoFormat = cursor.getString(12);
        if (HD_VIDEO_FORMATS.contains(videoFormat)) {
            attributes.add(EpgStationAttribute.HDTV);
        }
        if (UHD_VIDEO_FORMATS.contains(videoFormat)) {
            attributes.add(EpgStationAttribute.UHDTV);
        }
        if (SD_VIDEO_FORMATS.contains(videoFormat)) {
            attributes.add(EpgStationAttribute.SDTV);
        }

        // Without an extension row, both external IDs start as null and the genre set stays empty.
        TifExtensionMetadata tifExtensionMetadata = tifExtensions.get(tifId);
        if (tifExtensionMetadata != null) {
            externalIdType = tifExtensionMetadata.mExternalIdType != null ? tifExtensionMetadata.mExternalIdType : null;
            externalIdValue = tifExtensionMetadata.mExternalIdValue != null ? tifExtensionMetadata.mExternalIdValue : null;
            if (tifExtensionMetadata.mProviderGenresRaw != null && !tifExtensionMetadata.mProviderGenresRaw.isEmpty()) {
                // Replaces the empty set with the parsed genres only when the raw genre string is
                // non-empty.
                genreList = TifExtensionHelper.extractTifExtensionGenre(tifExtensionMetadata.mProviderGenresRaw);
            }
            if (tifExtensionMetadata.mProviderAttributesRaw != null && !tifExtensionMetadata.mProviderAttributesRaw.isEmpty()) {
                for (String attribute: TifExtensionHelper.extractTifExtensionAttributes(tifExtensionMetadata.mProviderAttributesRaw)) {
                    // An attribute string with no EpgStationAttribute mapping comes back as null
                    // and is dropped.
                    EpgStationAttribute epgAttribute = TifExtensionContract$Channels.getProviderAttribute(attribute);
                    if (epgAttribute != null) {
                        attributes.add(epgAttribute);
                    }
                }
            }
        } else {
            externalIdType = null;
            externalIdValue = null;
        }

        // These defaults (-1, null, null, empty) stay unless the JSON blob supplies values for a
        // matching input.
        long epg_service_channel_id = -1;
        String playbackDeepLinkUri = null;
        String shortServiceName = null;
        String svlId = "";

        final byte[] internalProviderData = cursor.getBlob(7);
        // The blob is decoded with the platform default charset. A null or empty blob skips the
        // JSON step entirely, so the extension's IDs are kept and the mismatch check does not run.
        String internalProviderDataString = internalProviderData != null ? new String(internalProviderData) : "";
        if (! internalProviderDataString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(internalProviderDataString);
                // Once the blob parses, these keys replace the extension's values even when a key
                // is absent, because optString with a null fallback returns null for a missing
                // key.
                externalIdType = jsonObject.optString("externalIdType", null);
                externalIdValue = jsonObject.optString("externalIdValue", null);
                playbackDeepLinkUri = jsonObject.optString("playbackDeepLinkUri", null);

                // Outside GB and IE, Vewd channels keep their deep link only when FreeView Play is supported
                if (!mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                    if (!mSmartTvDeviceInfoRepository.isIESmartTv() && ProviderManager.isVewdInputId(inputId)) {
                        if (!(mSmartTvDeviceInfoRepository.getFreeViewPlayStatus() instanceof FreeViewPlayStatus.Capable.Supported)) {
                            playbackDeepLinkUri = null;
                        }
                    }
                }
                String.format("ExternalIdType: %s ExternalIdValue: %s PlaybackDeepLinkUri: %s", externalIdType, externalIdValue, playbackDeepLinkUri);
                // The remaining fields are read only for inputs that pass the same ProviderManager
                // input-ID check as above.
                if (ProviderManager.isVewdInputId(inputId)) {
                    // A missing key leaves the -1 default.
                    epg_service_channel_id = jsonObject.optLong("epg_service_channel_id", -1);
                    // If "scrambled" exists but is not a boolean, getBoolean throws and the catch
                    // is reached, with the IDs, deep link and channel ID read before that point
                    // kept.
                    if (jsonObject.has("scrambled")) {
                        if (jsonObject.getBoolean("scrambled")) {
                            attributes.add(EpgStationAttribute.ENCRYPTED);
                        } else {
                            attributes.add(EpgStationAttribute.FREE);
                        }
                    }
                    if (DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()) {
                        shortServiceName = jsonObject.optString("shortServiceName", null);
                        String.format("Try to get shortServiceName %s", shortServiceName);
                    }
                    String.format("Try to get epg_service_channel_id: %d", epg_service_channel_id);
                    if (mBuiltInInfoDataSource.isBuildInMtk() || mSmartTvDeviceInfoRepository.isEUMtkFos8Device()) {
                        // Combines svl_id and lcn_idx, each defaulting to "0", and does so only on
                        // the two device kinds checked here.
                        svlId = TIFUtils.buildSvlId(jsonObject.optString("svl_id", "0"), jsonObject.optString("lcn_idx", "0"));
                    }
                }
            } catch (JSONException e) {
                // A parse failure keeps whatever was assigned before the throw. When the blob is
                // not JSON at all, the extension's IDs stay in place.
                Log.w(TAG, String.format("Unable to parse data from blob for TifStation: %d from inputId: %s", tifId, inputId));
            }            
            // Flags a station that ends up with exactly one of the two external ID values; it is
            // still built and returned.
            if ((externalIdType == null && externalIdValue != null) || (externalIdType != null && externalIdValue == null)) {
                Log.e(TAG, String.format("Found a station with either an external ID type or external ID value but not both! inputID: %s tif ID: %d", inputId, tifId));
                GcsMetrics.getInvalidExternalStation(inputId).report();
            }
        }

        // The allowlist is checked by the package that owns the input, not by the input ID itself.
        final String packageName = TIFUtils.getPackageName(inputId);
        if (providerWhitelist.isWhitelistedForLinear(packageName)) {
            // An allowlisted package whose input is a passthrough input is reported and dropped.
            if (passthroughInputIds.contains(inputId)) {
                Log.e(TAG, String.format(Locale.US, "Detected a passthrough input ID: %s trying to create a TIFStation", inputId));
                GcsMetrics.getPassthroughTifStation(inputId).report();
            } else {
                // This package is whitelisted
                ProviderConfiguration providerConfiguration = null;
                // Attempt to use the input ID as a key
                providerConfiguration = mProviderConfigurationDao.getProviderConfigurations().get(inputId);
                // Attempt to use the package name as a key
                if (providerConfiguration == null) {
                    providerConfiguration = mProviderConfigurationDao.getProviderConfigurations().get(packageName);
                }
                // With no configuration under either key, the channel number is not displayed.
                boolean displayChannelNumber = false;
                if (providerConfiguration != null) {
                    displayChannelNumber = providerConfiguration.isFeatureEnabled(CxFeature.DISPLAY_CHANNEL_NUMBER);
                }
                // Browsable and searchable are true only when their column equals exactly 1. The
                // transport stream ID is read straight from column 4 as a long.
                return new TifStation(displayName, displayNumber, tifId, inputId, cursor.getLong(4), originalNetworkId, serviceId, channelType, serviceType, externalIdType, externalIdValue, playbackDeepLinkUri, cursor.getInt(10) == 1, cursor.getInt(11) == 1, shortServiceName,
                        epg_service_channel_id, genreList, attributes, TIFUtils.getTifLogoPath(tifId), displayChannelNumber, svlId);
            }
        } else {
            // Ignore packages which are explicitly not whitelisted.
            String message = String.format("Package %s not in allowlist, ignoring station", packageName);
            Log.i(TAG, message);
        }
        // Reached both for passthrough inputs and for packages that are not on the allowlist.
        return null;
    }

    /**
     * Raw values of one channel_extension row, kept unparsed until createTifStation uses them; the
     * genre and attribute strings are decoded there through TifExtensionHelper.
     */
    private class TifExtensionMetadata {
        private final String mExternalIdType;
        private final String mExternalIdValue;
        private final String mProviderGenresRaw;
        private final String mProviderAttributesRaw;

        public TifExtensionMetadata(String externalIdType, String externalIdValue, String genresRaw, String attributesRaw) {
            this.mExternalIdType = externalIdType;
            this.mExternalIdValue = externalIdValue;
            this.mProviderGenresRaw = genresRaw;
            this.mProviderAttributesRaw = attributesRaw;
        }

        @Override
        public String toString() {
            return "TifStationLoader.TifExtensionMetadata(mExternalIdType=" + this.mExternalIdType + ", mExternalIdValue=" + this.mExternalIdValue + ", mProviderGenresRaw=" + this.mProviderGenresRaw + ", mProviderAttributesRaw=" + this.mProviderAttributesRaw + ")";
        }
    }
}
