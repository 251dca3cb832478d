/*
 * Reads and writes provider configurations in a SQLite provider table and its
 * provider_group_membership table, and tells registered listeners after each write. Reads join
 * each provider with its memberships, so a provider in several groups comes back as several rows,
 * which getProviderConfigurations folds into one object keyed by unique id. The positional cursor
 * reads in buildProviderConfigurationFromCursor depend on the column order of
 * PROVIDER_CONFIGURATION_PROJECTION. When the configuration manager enables local provider
 * configs, the repository's entries are merged into both the configuration map and the whitelist.
 * Writes run in one transaction, and listeners are notified only after it has ended.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.amazon.tv.livetv.utils.FailFast;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class GcsProviderConfigurationDao implements ProviderConfigurationDao {
    private static final String TAG = GcsProviderConfigurationDao.class.getSimpleName();

    /**
     * Columns read from the provider table joined with its group membership.
     */
    private static final String[] PROVIDER_CONFIGURATION_PROJECTION = new String[]{
            "provider.providerId",
            "logoId",
            "sortOrder",
            "providerRank",
            "providerRowId",
            "supportTvInputs",
            "qualifierId",
            "supportedContent",
            "eventRowId",
            "featureBlacklist",
            "displayName",
            "groupId",
            "channelInclusion",
            "logoUrl",
            "appAsin",
            "displayMode",
            "displayModeLastSyncTime",
            "previewDefaultMode",
            "previewSortOrder",
            "deeplinkIntent",
            "attributes",
            "stationListUploadJitterMinutes",
            "providerName",
            "providerBanner",
            "rowConfigs"
    };

    /**
     * Database handle shared by every read and by the write transaction; it is supplied from
     * outside and never closed in this class.
     */
    private final SupportSQLiteDatabase mDb;
    /**
     * A copy-on-write list, so notifyListeners walks a snapshot and a listener added during a
     * notification does not disturb the loop in progress.
     */
    private final List<OnProviderConfigurationsChangedListener> mListeners;
    /**
     * Resolved on the first get(), which happens only when a read builds a configuration from a
     * cursor row.
     */
    private Lazy<FeatureSetFilter> featureSetFilter;
    private LocalProviderConfigurationsRepository localProviderRepo;

    public GcsProviderConfigurationDao(final SupportSQLiteDatabase db,
                                       final Lazy<FeatureSetFilter> featureSetFilter,
                                       final LocalProviderConfigurationsRepository localProviderRepo) {
        mDb = db;
        mListeners = new CopyOnWriteArrayList<>();
        this.featureSetFilter = featureSetFilter;
        this.localProviderRepo = localProviderRepo;
    }

    @Override
    public Map<String, ProviderConfiguration> getProviderConfigurations() {
        final Map<String, ProviderConfiguration> providerConfigurationsMap = new HashMap<>();
        // Subquery that selects every provider column plus a computed uniqueId. When qualifierId
        // is empty or null, uniqueId is just providerId; otherwise it is providerId, a slash, then
        // qualifierId. For example, providerId "p" with qualifierId "q" gives "p/q".
        final SupportSQLiteQuery qb = SupportSQLiteQueryBuilder.builder("provider")
                .columns(new String[]{ "*",
                        String.format(QUALIFIED_PROVIDER_ID_ALIAS,
                                "qualifierId",
                                "providerId",
                                "qualifierId",
                                "providerId",
                                "uniqueId")})
                .create();

        // Wraps the subquery as the table aliased provider and left-joins memberships on
        // provider.uniqueId = provider_group_membership.providerId. A provider with three
        // memberships yields three rows, and one with none yields a single row whose groupId and
        // channelInclusion are null.
        String joinedTables = String.format(LEFT_JOIN_PROVIDER_CONFIG_GROUP_MEMBERSHIP,
                qb.getSql(),//run previous query and execute it as subquery
                "provider",
                "provider_group_membership",
                "provider", "uniqueId",
                "provider_group_membership", "providerId"
        );

        // Package names disabled for the device's region. This is null when the region has no
        // entry, and then nothing is skipped.
        Set<String> disabledList = ProviderConstants.DISABLED_PROVIDER_REGION_OVERRIDES.get(DeviceInfoUtils.INSTANCE.getDeviceRegion());

        // try-with-resources closes the cursor even if building a configuration from a row throws.
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, joinedTables, PROVIDER_CONFIGURATION_PROJECTION, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                final ProviderConfiguration providerConfiguration = buildProviderConfigurationFromCursor(cursor);

                // The check is on the package name, so every qualified variant of a disabled
                // package is dropped.
                if(disabledList != null && disabledList.contains(providerConfiguration.getPackageName())) {
                    continue;
                }

                // A later row for a unique id already in the map adds only its single membership
                // to the stored configuration; its other columns are discarded.
                if (providerConfigurationsMap.containsKey(providerConfiguration.getUniqueId())) { // another group membership row of a known provider
                    ProviderConfiguration retrievedProvider = providerConfigurationsMap.get(providerConfiguration.getUniqueId());
                    if (retrievedProvider != null) {
                        // each result row will have only one group membership entry
                        if(!providerConfiguration.getGroupMembershipList().isEmpty()) {
                            retrievedProvider.getGroupMembershipList()
                                    .add(providerConfiguration.getGroupMembershipList().get(0));
                        } else {
                            // Reached when a repeated unique id arrives on a row whose group
                            // columns were null.
                            Log.w(TAG, "Could not add entry to group membership list for provider "
                                    + providerConfiguration.getUniqueId());
                        }
                    } else {
                        FailFast.failFastWithWTF(TAG,
                                "Provider configuration not found for " + providerConfiguration.getUniqueId());
                    }
                } else {
                    providerConfigurationsMap.put(providerConfiguration.getUniqueId(), providerConfiguration);
                }
            }
        }

        // local provider configs override the database ones when enabled
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // Local entries replace database entries that have the same unique id. They are added as
        // they are, without the region disabled-list check applied above.
        if (configurationManager != null && configurationManager.getLocalProviderConfigsEnabled()) {
            for (ProviderConfiguration configuration : localProviderRepo.getConfigs()) {
                providerConfigurationsMap.put(configuration.getUniqueId(), configuration);
            }
        }

        return providerConfigurationsMap;
    }

    @Override
    public ProviderWhitelist getProviderWhitelist() {
        final Set<String> linearWhitelist = new HashSet<>();
        final Set<String> eventWhitelist = new HashSet<>();

        // DISTINCT over package name and supported content. A package can still come back on
        // several rows if its qualified variants differ in supported content; the sets absorb the
        // repeats.
        final Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                true,
                "provider",
                new String[]{
                        "providerId",
                        "supportedContent"
                }, null, null, null, null, null, null);
        // No try-with-resources here, so the finally block is what closes the cursor.
        try {
            while (cursor.moveToNext()) {
                final String packageName = cursor.getString(0);
                // A null or empty column parses to an empty set, so that package lands in neither
                // whitelist.
                final Set<ProviderConfiguration.ContentSupport> supportedContent = parseSupportedContent(cursor.getString(1));

                if (supportedContent.contains(ProviderConfiguration.ContentSupport.LINEAR)) {
                    linearWhitelist.add(packageName);
                }

                if (supportedContent.contains(ProviderConfiguration.ContentSupport.EVENT)) {
                    eventWhitelist.add(packageName);
                }
            }
        } finally {
            cursor.close();
        }

        // local provider configs are added when enabled
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // Local configs only add package names; nothing found in the database is removed.
        if (configurationManager != null && configurationManager.getLocalProviderConfigsEnabled()) {
            for (ProviderConfiguration configuration : localProviderRepo.getConfigs()) {
                if (configuration.getSupportedContent().contains(ProviderConfiguration.ContentSupport.LINEAR)) {
                    linearWhitelist.add(configuration.getPackageName());
                }

                if (configuration.getSupportedContent().contains(ProviderConfiguration.ContentSupport.EVENT)) {
                    eventWhitelist.add(configuration.getPackageName());
                }
            }
        }

        return new ProviderWhitelist(linearWhitelist, eventWhitelist);
    }

    @Override
    public ProviderAppAsins getProviderAppAsins() {
        // An insertion-ordered set keeps the rank order returned by the query and drops repeats,
        // each at its first position.
        final LinkedHashSet<String> asins = new LinkedHashSet<String>();

        // Distinct app ASINs ordered by ascending provider rank, so lower ranks come first.
        final Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
                true,
                "provider",
                new String[]{"appAsin"},
                null, null, null, null,
                "providerRank ASC",
                null);

        try {
            while (cursor.moveToNext()) {
                final String asin = cursor.getString(0);
                // Providers without an ASIN are left out.
                if (asin != null) {
                    asins.add(asin);
                }
            }
        } finally {
            cursor.close();
        }

        return new ProviderAppAsins(asins);
    }

    @Override
    public void updateProviderConfigurations(final Collection<ProviderConfiguration> toAddOrUpdate,
                                             final Collection<ProviderConfiguration> toDelete) {
        if (toAddOrUpdate != null && toDelete != null) {
            Log.i(TAG, "Updating providers on the database. To be Add/Updated: "
                    + toAddOrUpdate.size() + ", and Deleted: " + toDelete.size());
        }
        // Every insert and delete below commits together. If anything throws before
        // setTransactionSuccessful, endTransaction rolls it all back and listeners are not
        // notified.
        mDb.beginTransaction();
        try {
            for (final ProviderConfiguration providerConfiguration : toAddOrUpdate) {
                final ContentValues providerValuesToInsert = createContentValuesForConfigProvider(providerConfiguration);
                // CONFLICT_REPLACE turns a unique or primary key clash into delete-then-insert, so
                // an existing provider row is overwritten by the new values.
                GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb,
                        "provider",
                        null,
                        providerValuesToInsert,
                        SQLiteDatabase.CONFLICT_REPLACE);
                // the existing group memberships are deleted before inserting the new ones
                final String whereClause = DELETE_PROVIDER_GROUP_MEMBERSHIP;
                final String[] args = {providerConfiguration.getUniqueId()};
                Log.i(TAG, "Deleting provider group membership for provider: " + providerConfiguration.getUniqueId());
                // Clearing the old memberships first makes the stored set equal the new list;
                // without it, groups dropped from the configuration would linger. Rows are matched
                // on the unique id, the same key the read join uses.
                mDb.delete("provider_group_membership", whereClause, args);
                for (ProviderConfiguration.ProviderGroupMembership providerGroupMembership :
                        providerConfiguration.getGroupMembershipList()) {
                    final ContentValues groupMembershipValuesToInsert =
                            createContentValuesForConfigProviderGroupMembership(providerConfiguration.getUniqueId(), providerGroupMembership);
                    GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb,
                            "provider_group_membership",
                            null,
                            groupMembershipValuesToInsert,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // The delete matches package name and qualifier id together, so only that exact
            // variant is removed; its membership rows are not deleted here.
            for (final ProviderConfiguration providerToDelete : toDelete) {
                final String whereClause = DELETE_PROVIDER;
                final String[] args = {providerToDelete.getPackageName(), providerToDelete.getQualifierId()};
                mDb.delete("provider", whereClause, args);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        // Runs after the transaction has ended, so a listener that reads back sees the committed
        // state.
        notifyListeners();
        Log.i(TAG, "Finish update!");
    }

    @Override
    public void addListener(OnProviderConfigurationsChangedListener listener) {
        // Duplicate registrations are ignored by equals, so each listener is called at most once
        // per update.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Creates a {@link ContentValues} that maps {@link ProviderConfiguration} fields to the provider table columns
     */
    private static ContentValues createContentValuesForConfigProvider(ProviderConfiguration providerConfiguration) {
        final ContentValues values = new ContentValues();
        values.put("providerId", providerConfiguration.getPackageName());
        values.put("logoId", providerConfiguration.getLogoId());
        values.put("sortOrder", providerConfiguration.getDefaultSortOrder().getValue());
        values.put("providerRank", providerConfiguration.getDefaultRank());
        values.put("providerRowId", providerConfiguration.getRowId());
        // Stored as the text "true" or "false"; the reader accepts either of these and also "1".
        values.put("supportTvInputs", String.valueOf(providerConfiguration.isTvInputsSupported()));
        values.put("qualifierId", providerConfiguration.getQualifierId());
        // Sets are written as CSV strings and read back by the matching parse methods.
        values.put("supportedContent", ContractUtils.encodeToCsv(ProviderConfiguration.ContentSupport.toStrings(providerConfiguration.getSupportedContent())));
        values.put("eventRowId", providerConfiguration.getEventRowId());
        values.put("featureBlacklist", ContractUtils.encodeToCsv(CxFeature.toStrings(providerConfiguration.getBlacklistedFeatures())));
        values.put("displayName", providerConfiguration.getMetricName());
        values.put("logoUrl", providerConfiguration.getLogoUrl());
        values.put("appAsin", providerConfiguration.getAppAsin());
        values.put("displayMode", providerConfiguration.getDisplayMode().getValue());
        // Stored as epoch milliseconds and rebuilt with new Date on read.
        values.put("displayModeLastSyncTime", providerConfiguration.getDisplayModeSyncTime().getTime());
        values.put("previewDefaultMode", providerConfiguration.getPreviewDefaultMode());
        ProviderConfiguration.SortOrder previewSortOrder = providerConfiguration.getPreviewSortOrder();
        // A null preview sort order is written as SQL NULL, which the reader maps back to null.
        values.put("previewSortOrder", previewSortOrder != null ? previewSortOrder.getValue() : null);
        values.put("deeplinkIntent", providerConfiguration.getDeeplinkIntent());
        // Attributes are stored by name; parseAttributes maps names back and drops any it cannot
        // resolve.
        values.put("attributes", ContractUtils.encodeToCsv(Collections2.transform(providerConfiguration.getAttributes(), ProviderAttribute::name)));
        values.put("stationListUploadJitterMinutes", providerConfiguration.getStationListUploadJitterMinutes());
        values.put("providerName", providerConfiguration.getProviderName());
        values.put("providerBanner", providerConfiguration.getProviderBanner());
        values.put("rowConfigs", ProviderUtil.encodeRowConfigs(providerConfiguration.getRowConfigs()));
        return values;
    }

    /**
     * Creates a {@link ContentValues} that maps {@link ProviderConfiguration.ProviderGroupMembership} to the provider_group_membership table columns
     */
    private static ContentValues createContentValuesForConfigProviderGroupMembership(String providerId,
                                                                                     ProviderConfiguration.ProviderGroupMembership providerGroupMembership) {
        final ContentValues values = new ContentValues();
        // The providerId column receives the unique id, not the package name, so it matches the
        // join key used on read.
        values.put("providerId", providerId);
        values.put("groupId", providerGroupMembership.getGroupId());
        values.put("channelInclusion", providerGroupMembership.getChannelInclusion().getValue());
        return values;
    }

    private void notifyListeners() {
        // Listeners run on the thread that performed the update.
        for (OnProviderConfigurationsChangedListener listener : mListeners) {
            listener.onChanged();
        }
    }

    /**
     * Placeholders in order: the subquery, its alias, the joined table, then the left and right
     * sides of the ON equality as table and column pairs.
     */
    private static final String LEFT_JOIN_PROVIDER_CONFIG_GROUP_MEMBERSHIP =
            "(%s) %s LEFT JOIN %s ON %s.%s=%s.%s";
    /**
     * Placeholders in order: the tested column, the two concatenated columns, the fallback column,
     * then the alias.
     */
    private static final String QUALIFIED_PROVIDER_ID_ALIAS = "case when %s <> '' then %s || \"/\" || %s else %s end as %s";
    private static final String DELETE_PROVIDER_GROUP_MEMBERSHIP = "providerId"
            + "=?";
    private static final String DELETE_PROVIDER =
            "providerId" + "=?" + " AND " + "qualifierId" + "=?";

    private Set<ProviderConfiguration.ContentSupport> parseSupportedContent(final String supportedContent) {
        // Null or "" gives an immutable empty set.
        if (!Strings.isNullOrEmpty(supportedContent)) {
            return ProviderConfiguration.ContentSupport.from(ContractUtils.decodeFromCsv(supportedContent));
        }
        return Collections.emptySet();
    }

    /**
     * Protected, so subclasses can replace how stored attribute names are turned into values.
     */
    protected Set<ProviderAttribute> parseAttributes(final String attributes) {
        if (!Strings.isNullOrEmpty(attributes)) {
            // fromName yields null for a name it cannot resolve, and those nulls are filtered out.
            // For example, "A,B,X" with only A and B known gives {A,B}: size 2 against 3, so a
            // warning is logged and a metric is reported. A repeated valid name also shrinks the
            // set and is reported the same way.
            final Collection<ProviderAttribute> providerAttributes = Collections2.transform(ContractUtils.decodeFromCsv(attributes), ProviderAttribute::fromName);
            final Set<ProviderAttribute> validAttributes = providerAttributes.stream().filter(Objects::nonNull).collect(Collectors.toSet());
            if (validAttributes.size() != providerAttributes.size()) {
                Log.w(TAG, String.format("Found invalid values in : %s . Valid values are %s", attributes, validAttributes));
                GcsMetrics.getGcsDBUnknownProviderAttrEvent().report();
            }
            return validAttributes;
        }
        return Collections.emptySet();
    }

    private Set<CxFeature> parseFeatureBlacklist(final String blacklistedFeatures) {
        if (!Strings.isNullOrEmpty(blacklistedFeatures)) {
            return CxFeature.from(ContractUtils.decodeFromCsv(blacklistedFeatures));
        }
        return Collections.emptySet();
    }

    private ProviderConfiguration buildProviderConfigurationFromCursor(final Cursor cursor) {
        // The first fourteen columns are read by position, so they must keep the order of
        // PROVIDER_CONFIGURATION_PROJECTION; later columns are looked up by name. The projection
        // starts with provider.providerId because the membership table also has a providerId
        // column.
        int index = 0;
        final String packageName = cursor.getString(index++);
        final String logoId = cursor.getString(index++);
        final ProviderConfiguration.SortOrder sortOrder = ProviderConfiguration.SortOrder.from(cursor.getInt(index++));
        final int rank = cursor.getInt(index++);
        final String rowId = cursor.getString(index++);
        final String tvInputs = cursor.getString(index++);
        // True for "true" in any case (through Boolean.valueOf) or for "1"; anything else,
        // including null, is false.
        boolean supportsTvInputs = Boolean.valueOf(tvInputs)
                || "1".equals(tvInputs);
        final String qualifierId = cursor.getString(index++);
        final Set<ProviderConfiguration.ContentSupport> supportedContent =
                parseSupportedContent(cursor.getString(index++));
        final String eventRowId = cursor.getString(index++);
        final String featureBlacklist = cursor.getString(index++);
        final String providerDisplayName = cursor.getString(index++);
        final String providerGroupId = cursor.getString(index++);
        final String providerGroupChannelInclusion = cursor.getString(index++);
        final String logoUrl = cursor.getString(index++);
        // From here on, columns are located by name rather than by their position.
        final String appAsin = cursor.getString(cursor.getColumnIndex("appAsin"));
        final int displayMode = cursor.getInt(cursor.getColumnIndex("displayMode"));
        final long displayModeSyncTime = cursor.getLong(cursor.getColumnIndex("displayModeLastSyncTime"));
        final int previewDefaultMode = cursor.getInt(cursor.getColumnIndex("previewDefaultMode"));
        final int previewSortOrderColumnIndex = cursor.getColumnIndex("previewSortOrder");
        final Integer previewSortOrder = cursor.isNull(previewSortOrderColumnIndex) ? null : cursor.getInt(previewSortOrderColumnIndex);
        final int deeplinkIntentColumnIndex = cursor.getColumnIndex("deeplinkIntent");
        final String deeplinkIntent = cursor.isNull(deeplinkIntentColumnIndex) ? null : cursor.getString(deeplinkIntentColumnIndex);
        final int attributesColumnIndex = cursor.getColumnIndex("attributes");
        final String attributes = cursor.isNull(attributesColumnIndex) ? null : cursor.getString(attributesColumnIndex);
        final int stationListUploadJitterMinutesColumnIndex = cursor.getColumnIndex("stationListUploadJitterMinutes");
        // A null jitter column reads as 0.
        final int stationListUploadJitterMinutes = cursor.isNull(stationListUploadJitterMinutesColumnIndex) ? 0 : cursor.getInt(stationListUploadJitterMinutesColumnIndex);
        final int providerNameIndex = cursor.getColumnIndex("providerName");
        final String providerName = cursor.isNull(providerNameIndex) ? null : cursor.getString(providerNameIndex);
        final int providerBannerIndex = cursor.getColumnIndex("providerBanner");
        final String providerBanner = cursor.isNull(providerBannerIndex) ? null : cursor.getString(providerBannerIndex);

        Set<CxFeature> initialFeatureSet = parseFeatureBlacklist(featureBlacklist);
        // the EPG feature is taken off the deny list for Vewd or non-FVP devices
        Set<CxFeature> featureBlacklistSet = featureSetFilter.get().removeEpgFeatureFromDenyListIfVewdOrNonFvp(packageName, initialFeatureSet);

        final Set<ProviderAttribute> attributesSet = parseAttributes(attributes);
        final ArrayList<ProviderConfiguration.ProviderGroupMembership> groupMembershipArrayList = new ArrayList<>();
        // Both group columns are null when the left join found no membership, and then the list
        // stays empty; a configuration built here holds at most one membership.
        if (providerGroupChannelInclusion != null && providerGroupId != null) {
            groupMembershipArrayList.add(new ProviderConfiguration.ProviderGroupMembership(providerGroupId, providerGroupChannelInclusion));
        }
        final int rowConfigsIndex = cursor.getColumnIndex("rowConfigs");
        final String rowConfigs = cursor.isNull(rowConfigsIndex) ? null : cursor.getString(rowConfigsIndex);
        Set<RowConfigV1> rowConfigV1s = ProviderUtil.decodeRowConfigs(rowConfigs);
        // showBroadcastRatingsFlag is always false for rows read here because no column holds it;
        // previewDefaultMode is true only when the stored value is 1.
        return ProviderConfiguration.builder()
                .packageName(packageName)
                .logoId(logoId)
                .defaultSortOrder(sortOrder)
                .defaultRank(rank)
                .rowId(rowId)
                .supportsTvInputs(supportsTvInputs)
                .qualifierId(qualifierId)
                .showBroadcastRatingsFlag(false)
                .supportedContent(supportedContent)
                .eventRowId(eventRowId)
                .blacklistedFeatures(featureBlacklistSet)
                .metricName(providerDisplayName)
                .logoUrl(logoUrl)
                .groups(groupMembershipArrayList)
                .appAsin(appAsin)
                .displayMode(ProviderDisplayMode.Companion.valueOf(displayMode))
                .displayModeSyncTime(new Date(displayModeSyncTime))
                .previewDefaultMode(previewDefaultMode == 1)
                .previewSortOrder(previewSortOrder != null ? ProviderConfiguration.SortOrder.from(previewSortOrder) : null)
                .deeplinkIntent(deeplinkIntent)
                .attributes(attributesSet)
                .stationListUploadJitterMinutes(stationListUploadJitterMinutes)
                .providerName(providerName)
                .providerBanner(providerBanner)
                .rowConfigs(rowConfigV1s)
                .build();
    }
}
