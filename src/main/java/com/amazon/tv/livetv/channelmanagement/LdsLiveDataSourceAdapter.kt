/*
 * Adapts Live TV channel management to the Live Device SDK catalog: it reads station groups and
 * stations, converts them into LiveTvSourcesStationGroup and LiveStation, and writes user
 * customizations such as hide, favorite, lock, delete and ranks. Group reads run a plain query and
 * a browsable query, merge the two, drop invalid groups, then convert and sort the rest. Station
 * reads build a group-scoped filter, fetch one page per requested filter and convert each station.
 * Every SDK call goes through executeQuery, which logs a failure and throws LDSQueryException. The
 * write methods catch that exception and, in finally, either clear the query cache or update the
 * cached station tags.
 */
package com.amazon.tv.livetv.channelmanagement

import android.content.Context
import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.model.SDKResult
import com.amazon.livedevicesdk.client.model.catalog.ILiveDeviceCatalog
import com.amazon.livedevicesdk.client.model.station.IStation
import com.amazon.livedevicesdk.client.model.station.IStationFilter
import com.amazon.livedevicesdk.client.model.station.IStationFilterBuilder
import com.amazon.livedevicesdk.client.model.station.IStationList
import com.amazon.livedevicesdk.client.model.station.StationRank
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroup
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilter
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource
import com.amazon.livetv.livedeviceservice.model.Category
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry
import com.amazon.tv.livetv.adapter.TvInputDataSource
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.SortOrder
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import dagger.Lazy

/**
 * Live channel management adapter backed by the Live Device SDK (LDS) catalog.
 */
class LdsLiveDataSourceAdapter(
    private val context: Context,
    private val profileRegistry: Lazy<ProfileRegistry>,
    channelScanDataSource: ChannelScanDataSource,
    private val ldsClient: ILiveDeviceClient,
    private val tvContractDataSource: TvContractDataSource,
    private val tvInputDataSource: TvInputDataSource,
    private val stationRegistry: LdsStationRegistry,
    private val cacheInvalidator: LdsCacheInvalidator,
    private val stationGroupIconProvider: StationGroupIconProvider
) : LiveDataSourceAdapter {

    /**
     * Unchecked exception that carries an SDK failure out of executeQuery. Its message and cause
     * are taken from the failure's throwable, and its stack trace is the SDK throwable's frames
     * followed by this exception's own frames, if it has any.
     */
    private class LDSQueryException(
        message: String?,
        cause: Throwable?,
        private val sdkStackTrace: Array<StackTraceElement>?
    ) : RuntimeException(message, cause) {

        companion object {
            /**
             * Copies the message, the cause and the frames of the failure's throwable instead of
             * wrapping the throwable itself, so that throwable reaches logs only through those
             * three parts.
             */
            fun fromSDKFailure(failure: SDKResult.Failure): LDSQueryException {
                return LDSQueryException(
                    failure.throwable.message,
                    failure.throwable.cause,
                    failure.throwable.stackTrace
                )
            }
        }

        init {
            // Kotlin assigns constructor properties before init blocks run, so sdkStackTrace is
            // already set when the merged trace is computed and stored here.
            stackTrace = getStackTrace()
        }

        override fun getStackTrace(): Array<StackTraceElement> {
            // Example: 3 SDK frames and 5 own frames give 8 frames, with the SDK frames first.
            // With no own frames, only the SDK frames are returned. With a null SDK trace, the own
            // trace is returned unchanged.
            val actualStackTrace = super.getStackTrace()
            return sdkStackTrace?.let {
                if (actualStackTrace.isEmpty()) it else it + actualStackTrace
            } ?: actualStackTrace
        }

        // Deliberately does nothing to prevent overwriting. Stack trace assignment happens on init.
        override fun fillInStackTrace() = this
    }

    /**
     * Both lists are matched by exact string. BLOCKED_INPUT_IDS is checked against a group's bare
     * packageId in isBlockedSource, and TAGS against the raw station attributes in toLiveStations.
     */
    companion object {
        // Sources that are never offered as station groups
        private val BLOCKED_INPUT_IDS = listOf(
            "com.amazon.franktvinput",
            "com.amazon.tv.devicecontrol",
            "com.example.android.sampletvinput",
        )
        // Station attributes that are mapped to flags instead of EPG station attributes
        private val TAGS = listOf("hidden", "deleted", "favorite", "locked")
    }

    /**
     * Resolved on the first isDeleted call and then kept for the adapter's lifetime, so later
     * changes to the enforced list are not picked up here.
     */
    private val lcnEnforcedInputIds: Collection<String> by lazy {
        channelScanDataSource.getLcnEnforcedInputIds()
    }

    /**
     * Read through the Lazy on every access, so it reflects the registry's current profile at the
     * time of the call.
     */
    private val profileId: String
        get() = profileRegistry.get().currentProfileId

    /**
     * Builds a new catalog from the client on every access. Every query and customization lambda
     * reads this property, so each one targets the profile that is current when it runs.
     */
    val catalog: ILiveDeviceCatalog
        get() {
            return ldsClient.makeCatalog(profileId)
        }

    /**
     * Retrieves the valid station groups from the catalog; unentitled groups are dropped while the
     * network is not connected
     */
    override suspend fun getStationGroups(): List<LiveTvSourcesStationGroup> {
        logInfo { "getStationGroups()" }
        // Raw groups pass through three steps in order: the browsable merge, validity filtering,
        // and conversion, which also sorts them by rank.
        val fullAvailableStationGroups = getStationGroupsWithGroupAndStationFilter()
        val validAvailableStationGroups = filterForValidGroups(fullAvailableStationGroups)
        val availableProviders = toLiveStationGroups(validAvailableStationGroups)

        // Unentitled groups are kept only while the network is connected. sortedBy is stable, so
        // groups within one category keep the rank order set by toLiveStationGroups, and the
        // categories follow the declaration order of the enum.
        val connected = tvInputDataSource.isNetworkConnected()
        return availableProviders.filter {
            connected || it.category != LiveTvSourcesStationGroup.Category.UNENTITLED
        }.sortedBy { it.category }
    }

    /**
     * Retrieves the set of provider station groups from the live catalog
     */
    @Suppress("unchecked_cast")
    private suspend fun getStationGroupsWithGroupAndStationFilter(
        stationGroupFilter: IStationGroupFilter? = null,
        stationFilter: IStationFilter? = null
    ): List<IStationGroup> {
        logInfo { "getStationGroupsWithGroupAndStationFilter()" }
        // Groups are queried twice, without and with the browsable attribute; sources that
        // support browsable take their group from the second query
        var basicFilter = ldsClient.makeStationFilterBuilder()
        // Both builders receive the same optional group filter and station filter, so the two
        // queries differ only in the browsable attribute.
        var browsableFilter = ldsClient.makeStationFilterBuilder()
            .attribute("browsable")
        stationGroupFilter?.let {
            basicFilter = basicFilter.group(it)
            browsableFilter = browsableFilter.group(it)
        }
        stationFilter?.let {
            basicFilter = basicFilter.andWith(it)
            browsableFilter = browsableFilter.andWith(it)
        }

        // This method does not catch failures, so an LDSQueryException from either query reaches
        // the caller, such as getStationGroups.
        val availableSources = executeQuery(
            "getStationGroupsWithGroupAndStationFilter() - failed to get default station groups"
        ) { catalog.getStationGroups(basicFilter.build()) }.toList()

        // Keyed by the same fully qualified id that is used for the lookup below. When two groups
        // share an id, associateBy keeps the last one.
        val browsableSources = executeQuery(
            "getStationGroupsWithGroupAndStationFilter() - failed to get station groups with browsable filter"
        ) { catalog.getStationGroups(browsableFilter.build()) }
            .toList().associateBy { getFullyQualifiedPackageId(it) }

        // mapNotNull drops a browsable-supported source that is missing from the browsable result,
        // so that source does not appear at all. Sources without browsable support keep the group
        // from the first query.
        val combinedSources = availableSources.mapNotNull {
            val fullyQualifiedId = getFullyQualifiedPackageId(it)
            if (ProviderManager.isBrowsableSupported(fullyQualifiedId)) {
                browsableSources[fullyQualifiedId]
            } else {
                it
            }
        }

        return combinedSources
    }

    override suspend fun setStationGroupHidden(
        hidden: Boolean,
        stationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationGroupHidden() - $hidden for ${stationGroup.qualifiedPackageId}" }
        // The group is addressed by its groupId, not by the qualified package id shown in the log.
        // Because the cache is cleared in finally, the next read re-queries the catalog whether or
        // not the customization succeeded.
        val stationGroupKey = ldsClient.makeGroupIdStationGroupKey(stationGroup.groupId)
        val groupCustomization = ldsClient.makeStationGroupCustomizationBuilder(stationGroupKey)
            .hide(hidden)
            .build()

        try {
            executeQuery(
                "setStationGroupHidden() - failed to set station preference " +
                        "$hidden for ${stationGroup.qualifiedPackageId}"
            ) { catalog.applyCustomization(groupCustomization) }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // Clear the catalog query cache
            cacheInvalidator.clearAll()
        }
    }

    override suspend fun setStationGroupRanks(callList: List<LiveTvSourcesStationGroup>) {
        logInfo { "setStationGroupRanks() - ${callList.size} groups" }

        // Custom groups and source groups are ranked separately, the favorite group is not ranked
        val rankCustomStationGroups = callList.filter { it.isCustom }
        // Example: [custom A, favorite, source B, source C] gives custom [A] and source [B, C],
        // and the favorite group lands in neither list. Both calls share one try block, so a
        // failure while ranking custom groups also skips the source ranking.
        val rankSourceStationGroups = callList.filter { !it.isCustom && !it.isFavorite }
        try {
            applyFilteredCustomization(
                rankCustomStationGroups,
                Category.CUSTOM
            )
            applyFilteredCustomization(
                rankSourceStationGroups,
                Category.SOURCE
            )
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            cacheInvalidator.clearAll()
        }
    }

    /**
     * Applies station group customizations for a subset of station groups by setting the rank of each
     * group based on its relative position in the list.
     *
     * @param stationGroups The list of station groups for which customizations are applied.
     * @param category The category associated with the station groups.
     */
    private suspend fun applyFilteredCustomization(stationGroups: List<LiveTvSourcesStationGroup>, category: Category) {
        // The array keeps the list order, and that order carries the ranking. An exception from
        // executeQuery propagates to setStationGroupRanks, which swallows it.
        val stationGroupIds = stationGroups.map { it.groupId }.toTypedArray()
        val groupCustomizationCustom = ldsClient.makeCategorySortCustomization(category.category, stationGroupIds)
        executeQuery(
            "applyFilteredCustomization() - failed to set stationGroup ranks " +
                    "for category $category and ranking ${stationGroupIds.contentToString()}"
        ) { catalog.applyCustomization(groupCustomizationCustom) }
    }

    override suspend fun setStationsFavorite(
        favorite: Boolean,
        stations: List<LiveStation>,
        sourceStationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsFavorite() - $favorite for ${stations.size} stations" }
        val stationList = makeStationList(stations)
        // One customization covers every station in the list, so all of them receive the same
        // flags in a single catalog call.
        val customizationBuilder = ldsClient.makeStationCatalogCustomizationBuilder(stationList)
        customizationBuilder.markFavorite(favorite)
        // Favoriting a station also unhides it
        if (favorite) customizationBuilder.markHidden(false)
        try {
            executeQuery(
                "setStationsFavorite() - failed to set station preference " +
                        "$favorite for ${sourceStationGroup?.qualifiedPackageId}"
            ) {
                catalog.applyCustomization(customizationBuilder.build())
            }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // The cached tags are set from the requested values in finally, so they change even
            // when the customization failed. Duplicate tifIds collapse into one entry in the set.
            val tifIds = stations.map { it.tifId }.toSet()
            stationRegistry.updateCachedTagForStationList(tifIds, StationTag.FAVORITE, favorite)
            if (favorite) stationRegistry.updateCachedTagForStationList(tifIds, StationTag.HIDDEN, false)
        }
    }

    override suspend fun setStationsHidden(hidden: Boolean, stations: List<LiveStation>) {
        logInfo { "setStationsHidden() - $hidden for ${stations.size} stations" }
        val stationList = makeStationList(stations)
        val customizationBuilder = ldsClient.makeStationCatalogCustomizationBuilder(stationList)
        customizationBuilder.markHidden(hidden)
        // Hiding a station also unfavorites it
        if (hidden) customizationBuilder.markFavorite(false)
        try {
            executeQuery("setStationsHidden() - failed to set station preference $hidden") {
                catalog.applyCustomization(customizationBuilder.build())
            }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // Mirrors the builder: hiding also clears the cached FAVORITE tag, while unhiding
            // leaves that tag alone.
            val tifIds = stations.map { it.tifId }.toSet()
            stationRegistry.updateCachedTagForStationList(tifIds, StationTag.HIDDEN, hidden)
            if (hidden) stationRegistry.updateCachedTagForStationList(tifIds, StationTag.FAVORITE, false)
        }
    }

    override suspend fun setStationsLocked(locked: Boolean, stations: List<LiveStation>) {
        logInfo { "setStationsLocked() - $locked for ${stations.size} stations" }
        val stationList = makeStationList(stations)
        val customizationBuilder = ldsClient.makeStationCatalogCustomizationBuilder(stationList)
        // Locking touches only the locked flag, both in the catalog and in the cached LOCKED tag.
        // Hidden and favorite state stay as they are.
        customizationBuilder.markLocked(locked)
        try {
            executeQuery("setStationsLocked() - failed to set station preference $locked") {
                catalog.applyCustomization(customizationBuilder.build())
            }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            val tifIds = stations.map { it.tifId }.toSet()
            stationRegistry.updateCachedTagForStationList(tifIds, StationTag.LOCKED, locked)
        }
    }

    override suspend fun setStationsDelete(
        deleted: Boolean,
        stations: List<LiveStation>,
        sourceStationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsDelete() - $deleted for ${stations.size} stations" }
        // Deleted stations are stored as hidden
        val stationList = makeStationList(stations)
        val customizationBuilder = ldsClient.makeStationCatalogCustomizationBuilder(stationList)
        // With deleted false, this call only unhides the stations. The favorite and locked flags
        // are not touched in the builder.
        customizationBuilder.markHidden(deleted)
        if (deleted) {
            // Deleting also clears favorite and locked
            customizationBuilder.markFavorite(false)
            customizationBuilder.markLocked(false)
        }
        try {
            executeQuery("setStationsDelete() - failed to set station preference $deleted") {
                catalog.applyCustomization(customizationBuilder.build())
            }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // In the cache, HIDDEN follows deleted and FAVORITE is cleared only when deleting.
            // LOCKED is set to false on both paths.
            val tifIds = stations.map { it.tifId }.toSet()
            stationRegistry.updateCachedTagForStationList(tifIds, StationTag.HIDDEN, deleted)
            if (deleted) stationRegistry.updateCachedTagForStationList(tifIds, StationTag.FAVORITE, false)
            stationRegistry.updateCachedTagForStationList(tifIds, StationTag.LOCKED, false)
        }
    }

    override suspend fun setStationsRanks(
        destinationRank: Int,
        stations: List<LiveStation>,
        sourceStationGroup: LiveTvSourcesStationGroup
    ) {
        logInfo { "setStationsRanks() - $destinationRank for ${stations.size} stations" }
        // Destination is 0-based (0 being first)
        val stationGroupKey =
            ldsClient.makeGroupIdStationGroupKey(sourceStationGroup.groupId)
        // The move is scoped to the group key of sourceStationGroup. Instead of updating
        // per-station tags, the whole query cache is cleared afterwards.
        val stationList = makeStationList(stations)
        val stationCustomization =
            ldsClient.makeStationGroupCustomizationBuilder(stationGroupKey)
                .moveStations(destinationRank, stationList)
                .build()
        try {
            executeQuery(
                "setStationsRanks() - failed to set station ranks " +
                        "for ${sourceStationGroup.qualifiedPackageId}"
            ) { catalog.applyCustomization(stationCustomization) }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // Clear the catalog query cache
            cacheInvalidator.clearAll()
        }
    }

    override suspend fun resetStationsRanks(
        stations: List<LiveStation>,
        sourceStationGroup: LiveTvSourcesStationGroup
    ) {
        // Ordered by the leading digits of the original number, then by the whole string, so "2"
        // sorts before "10". The stations are then moved to position 0 in that order.
        val rankedStations = stations.sortedWith(
            compareBy<LiveStation>(
                { it.originalChannelNumber.takeWhile(Char::isDigit).toIntOrNull() },
                { it.originalChannelNumber },
            )
        )
        // Example: numbers "10", "2-1" and "2" sort as "2", "2-1", "10", because the first two tie
        // on 2 and are then split by string order. A number with no leading digits yields null,
        // which compareBy places before every number.
        val stationGroupKey = ldsClient.makeGroupIdStationGroupKey(sourceStationGroup.groupId)
        val stationList = makeStationList(rankedStations)
        val stationCustomization =
            ldsClient.makeStationGroupCustomizationBuilder(stationGroupKey)
                .moveStations(0, stationList)
        try {
            executeQuery(
                "resetStationsRanks() - failed to set station ranks " +
                        "for ${sourceStationGroup.qualifiedPackageId}"
            ) { catalog.applyCustomization(stationCustomization.build()) }
        } catch (e: LDSQueryException) {
            // Handled in executeQuery
        } finally {
            // Clear the catalog query cache
            cacheInvalidator.clearAll()
        }
    }

    override suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider> {
        logInfo { "getProviderFiltersForCustomStationGroup()" }
        // Because the source groups are counted over stations that are not hidden, a provider
        // whose stations are all hidden is left out of the filters.
        return getSourceStationGroups()
            .filter { it.count > 0 } // Skip groups without stations
            .let { calculateProviderFilters(it) }
    }

    override suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup? {
        logInfo { "getFavoriteStationGroup()" }
        // Restricts the station filter to the group whose category is favorite. firstOrNull
        // returns null when the catalog has no such group, and returns the lowest-ranked one when
        // there are several.
        val favoriteGroupFilter = ldsClient.makeStationGroupFilterBuilder()
            .category("favorite")
            .build()
        val stationFilter: IStationFilter =
            ldsClient.makeStationFilterBuilder().group(favoriteGroupFilter).build()
        val rawFavoriteSources =
            executeQuery("getFavoriteStationGroup() - failed to get favorite station group") {
                catalog.getStationGroups(stationFilter)
            }.toList()
        return toLiveStationGroups(rawFavoriteSources).firstOrNull()
    }

    override suspend fun importStationPreferences(
        favoriteGroup: LiveTvSourcesStationGroup,
        favorites: List<LiveStation>
    ) {
        // One customization per station lets each station keep its own flags. Example: a station
        // that is hidden and favorite is imported as favorite and not hidden, while one that is
        // deleted but not favorite is imported as hidden. A failure here is not caught, so it
        // stops the remaining stations and skips the ranking step.
        favorites.forEach {
            val isFavorite = it.isFavorite
            val isHidden = (it.isHidden || it.isDeleted) && !isFavorite
            val isLocked = it.isLocked

            val stationList = makeStationList(listOf(it))
            val customizationBuilder = ldsClient.makeStationCatalogCustomizationBuilder(stationList)
            customizationBuilder.markFavorite(isFavorite)
            customizationBuilder.markHidden(isHidden)
            customizationBuilder.markLocked(isLocked)

            executeQuery(
                "importStationPreferences() - failed to import station preferences " +
                        "for ${favoriteGroup.qualifiedPackageId}"
            ) {
                catalog.applyCustomization(customizationBuilder.build())
            }
        }
        // Moves every imported station to position 0 of the favorite group, in the order of the
        // favorites list. setStationsRanks catches its own failure and clears the cache.
        setStationsRanks(0, favorites, favoriteGroup)
    }

    private fun makeStationList(stations: List<LiveStation>): IStationList {
        // Stations are referenced by their LDS station id, not by tifId, and the explicit list
        // keeps the input order.
        val stationRefs = stations.map {
            ldsClient.makeIdStationRef(it.id)
        }.toTypedArray()
        return ldsClient.makeExplicitStationList(stationRefs)
    }

    override suspend fun getStations(
        startIndex: Int,
        count: Int,
        stationGroup: LiveTvSourcesStationGroup,
        sortedBy: SortOrder,
        filters: List<DataSourceFilter>
    ): List<LiveStation> {
        logInfo { "getStations() - $startIndex, $count for ${stationGroup.qualifiedPackageId} with $filters" }
        // Example: two Provider filters are accepted, but a Provider filter combined with a Genre
        // filter returns an empty list. A single filter of any kind passes. With no filters the
        // loop never runs and the result is empty.
        if (filters.size > 1 && filters.any { it !is DataSourceFilter.Provider }) {
            // Several filters are only supported when all of them are providers
            val noStations = emptyList<LiveStation>()
            logError { "getStations() - unsupported filter combination $filters" }
            return noStations
        }
        val stations = mutableListOf<LiveStation>()
        for (filter in filters) {
            val favoriteOrCustom = stationGroup.isFavorite || stationGroup.isCustom
            val isProviderFilterForFavGroup = favoriteOrCustom && (filter is DataSourceFilter.Provider)

            // Favorite and custom groups are queried per provider group
            val groupId =
                if (isProviderFilterForFavGroup)
                    (filter as DataSourceFilter.Provider).providerName
                else stationGroup.groupId

            // Provider filters of favorite and custom groups only exclude hidden stations,
            // all other filters are mapped to a station filter
            val stationListQuery = if (isProviderFilterForFavGroup) {
                val hiddenFilter = ldsClient.makeStationFilterBuilder()
                    .attribute("hidden")
                    .invert()
                    .build()
                makeGroupStationFilterBuilder(groupId).andWith(hiddenFilter)
            } else {
                makeGroupStationFilterBuilder(groupId).andWith(toStationFilter(filter))
            }

            // Every filter reads the same page window. With N provider filters the result can hold
            // up to N times count stations, concatenated in filter order. The browsable check uses
            // the selected group's qualified id, even when the query targets a provider group.
            val stationsBulk = getFilteredStations(stationListQuery, startIndex, count, stationGroup.qualifiedPackageId)
            // The queried groupId is passed on so that user ranks are looked up for the group that
            // was actually read.
            var liveStations = toLiveStations(stationsBulk, groupId)

            // apply the custom sort
            liveStations = getSortedStationList(liveStations, SortOrder.CUSTOM)

            stations.addAll(liveStations)
        }

        return stations
    }

    /**
     * Retrieves the source station groups, counting only stations that are not hidden
     */
    private suspend fun getSourceStationGroups(): List<IStationGroup> {
        // The category filter limits the query to source groups, and the inverted hidden attribute
        // excludes hidden stations. Both are applied to the plain query and to the browsable
        // query.
        val categoryFilter = ldsClient.makeStationGroupFilterBuilder()
            .category("source")
            .build()
        val stationFilter =
            ldsClient.makeStationFilterBuilder().attribute("hidden").invert().build()

        return getStationGroupsWithGroupAndStationFilter(
            stationGroupFilter = categoryFilter,
            stationFilter = stationFilter
        )
    }

    private fun getNoneFilter(): IStationFilter {
        // Builds a filter with no conditions. toStationFilter returns it for every filter kind it
        // does not map.
        return ldsClient.makeStationFilterBuilder().build()
    }

    private fun getFilterWithBrowsableCheck(
        stationFilterBuilder: IStationFilterBuilder,
        sourceQualifiedPackageId: String
    ): IStationFilter {
        // Adds the browsable attribute only for providers that support it. For other providers the
        // caller's builder is built unchanged.
        return if (ProviderManager.isBrowsableSupported(sourceQualifiedPackageId)) {
            stationFilterBuilder.andWith(
                ldsClient.makeStationFilterBuilder().attribute("browsable").build()
            )
        } else {
            stationFilterBuilder
        }.build()
    }

    private suspend fun getFilteredStations(
        stationListQuery: IStationFilterBuilder,
        startIndex: Int,
        count: Int,
        sourceQualifiedPackageId: String,
    ): List<IStation> {
        val filter = getFilterWithBrowsableCheck(stationListQuery, sourceQualifiedPackageId)
        val stationList = ldsClient.getAllStationList(filter)
        // The page pairs the first paging ref with startIndex and count. A failed bulk read is
        // logged and thrown as LDSQueryException to getStations' caller.
        val stationPage = ldsClient.makeStationPage(
            ldsClient.makeFirstStationPagingRef(), startIndex, count
        )
        return executeQuery(
            "getFilteredStations() - failed to get station list for $stationListQuery"
        ) { catalog.getBulkStations(stationList, stationPage, null) }.toList()
    }

    private fun makeGroupStationFilterBuilder(groupId: String): IStationFilterBuilder {
        // Returns an open builder so that callers can add further conditions with andWith before
        // it is built.
        val stationGroupKey = ldsClient.makeGroupIdStationGroupKey(groupId)
        return ldsClient.makeStationFilterBuilder().groupKey(stationGroupKey)
    }

    private fun toLiveStations(
        stations: List<IStation>,
        groupId: String
    ): List<LiveStation> {
        logInfo { "toLiveStations() - ${stations.size} stations" }

        return stations.map { station ->
            // User ranks of the station keyed by group id
            val userRanks = station.stationRanks.filterIsInstance<StationRank.User>()
                .associate { it.groupId to it.rank.toInt() }

            // Stations of the favorite group are ranked by their source group
            val isFavoriteGroup = station.group?.let { isFavoriteGroup(it) } ?: false
            // Stations read through the favorite group take their rank from their source group.
            // When station.group is null, the station is treated as not belonging to the favorite
            // group.
            val groupIdOrNull = if (isFavoriteGroup) {
                station.sourceGroup.groupId
            } else {
                groupId
            }

            // The user rank, when present, replaces the station's display number
            val userRank = userRanks.get(groupIdOrNull)
            // Ranks are 0-based, so 1 is added. Example: user rank 4 gives "5"; with no rank,
            // "7.10" gives "7.1" and "A5" gives "". originalChannelNumber keeps the raw SDK value.
            val displayNumber =
                (userRank?.plus(1) ?: enforceValidDisplayNumber(station.displayNumber)).toString()

            LiveStation(
                id = station.stationId,
                tifId = station.contentId?.toLong() ?: 0L,
                amazonId = station.catalogId,
                displayName = station.displayName ?: "",
                tifName = station.tifDisplayName ?: "",
                displayNumber = displayNumber,
                originalChannelNumber = station.displayNumber ?: "",
                playbackChannelUri = station.contentId?.let {
                    tvContractDataSource.buildChannelUriString(
                        TifStationId(
                            it.toLong()
                        )
                    )
                } ?: "",
                tsId = station.tsId?.toLong() ?: 0L,
                originalNetworkId = station.originalNetworkId ?: "",
                serviceId = station.serviceId ?: "",
                playbackInputId = getFullyQualifiedPackageId(station.sourceGroup),
                channelType = station.channelType ?: "",
                serviceType = station.serviceType ?: "",
                stationKey = "",
                attributes = station.attributes.filter { !TAGS.contains(it) }
                    .map { EpgStationAttribute.fromValue(it) }.toSet(),
                userRanks = userRanks,
                lastTunedTime = station.recentTime?.toEpochMilli() ?: 0L,
                hashedKey = "",
                genres = station.genres.toSet(),
                isFavorite = isFavorite(station),
                isHidden = isHidden(station),
                isDeleted = isDeleted(station),
                isAudioOnly = station.serviceType == "SERVICE_TYPE_AUDIO",
                isVideoAudio = station.serviceType == "SERVICE_TYPE_AUDIO_VIDEO",
                isLocked = station.attributes.contains("locked"),
                stationLogo = station.logoUrl ?: station.localLogoPath ?: ""
            )
        }
    }

    /** Normalizes a numeric display number; anything that is not a number becomes an empty string */
    private fun enforceValidDisplayNumber(displayNumber: String?): String {
        // Example: "5.0" gives "5" and "12.50" gives "12.5". A null value or a non-numeric string
        // gives "".
        return displayNumber?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: ""
    }

    private fun toLiveStationGroups(groups: List<IStationGroup>): List<LiveTvSourcesStationGroup> {
        return groups.map { group ->
            val groupId = group.groupId
            val count = group.count
            val fullyQualifiedPackageId = getFullyQualifiedPackageId(group)
            logInfo { "toLiveStationGroups() - $fullyQualifiedPackageId" }
            // The hardcoded override, when present, becomes the shown name. The raw SDK
            // displayName is still passed as the next argument.
            val name = TIFUtils.getInputNameFromHardcodedOverride(context, fullyQualifiedPackageId)
                ?: group.displayName
            // Arguments are positional, and rank comes from group.rank converted to Int. The whole
            // list is then sorted by rank in ascending order.
            LiveTvSourcesStationGroup(
                fullyQualifiedPackageId,
                name,
                group.displayName,
                count,
                stationGroupIconProvider.getBannerImageUri(fullyQualifiedPackageId, group.bannerUrl),
                getLiveTvSourcesStationGroupCategory(group, count),
                group.subscriberUrl,
                isHidden(group),
                isPaid(group),
                group.rank.toInt(),
                toStationGroupSort(group.sort),
                isHideBlocked(group),
                groupId
            )
        }.sortedBy { it.rank }
    }

    /**
     * Drops empty source groups that are blocked, not linear, or neither a supported provider nor
     * an available OTA input, and drops provider groups without package and qualifier ids.
     */
    private fun filterForValidGroups(groups: List<IStationGroup>): List<IStationGroup> {
        // Holds the available input ids, which isAvailableOTAInput compares against each group's
        // fully qualified id.
        val externallyManagedGroupIds = tvInputDataSource.getAvailableTvInputs()
        return groups.filterNot { group ->
            when {
                // An empty source group is dropped when it is blocked or not linear. An empty
                // linear group from a third-party package is kept, while one from a package in
                // NON_3P_PROVIDERS is kept only when its qualified id is an available input. All
                // other groups are dropped only when they are provider groups, and since
                // isProviderGroup requires the source category, groups of other categories are
                // always kept.
                isSourceGroup(group) && group.count == 0 ->
                    isBlockedSource(group) ||
                            !isLinear(group) ||
                            (!isSupportedOttProvider(group) &&
                                    !isAvailableOTAInput(group, externallyManagedGroupIds))
                else ->
                    isProviderGroup(group)
            }
        }
    }

    private fun calculateProviderFilters(stationGroups: List<IStationGroup>): List<LiveStationFilter.Provider> {
        logInfo { "calculateProviderFilters()" }
        return stationGroups.map {
            // The group's banner URL is used as the filter's logo, and count is the group's
            // station count as reported by the query.
            LiveStationFilter.Provider(
                inputId = getFullyQualifiedPackageId(it),
                displayName = it.displayName,
                count = it.count,
                groupId = it.groupId,
                logoUri = it.bannerUrl
            )
        }
    }

    private suspend fun <T> executeQuery(message: String, query: suspend () -> SDKResult<T>): T {
        // On success the payload is returned. On failure the caller's message is logged and then
        // thrown as LDSQueryException, so every caller either catches it or lets it propagate.
        return when (val result = query.invoke()) {
            is SDKResult.Success -> result.result
            is SDKResult.Failure -> {
                logError { message }
                throw LDSQueryException.fromSDKFailure(result)
            }
        }
    }

    private fun toStationGroupSort(sort: String?): SortOrder {
        // A null or unrecognized sort value becomes CUSTOM. RANK is never produced here.
        return when (sort) {
            "number" -> SortOrder.NUMBER
            "alphabetical" -> SortOrder.ALPHABETICAL
            else -> SortOrder.CUSTOM
        }
    }

    /**
     * Compares the leading digits of displayNumber as a number, so "9" sorts before "10", then the
     * whole displayNumber as a string.
     */
    private val STATION_USER_RANK_COMPARATOR =
        compareBy<LiveStation>(
            { a -> a.displayNumber.takeWhile(Char::isDigit).toIntOrNull() },
            { a -> a.displayNumber },
        )

    /**
     * Compares names ignoring case. sortedWith is stable, so equal names keep their input order.
     */
    private val STATION_NAME_COMPARATOR =
        compareBy<LiveStation, String>(String.CASE_INSENSITIVE_ORDER) { a -> a.displayName }

    private fun getSortedStationList(
        stationList: List<LiveStation>,
        sort: SortOrder
    ): List<LiveStation> {
        logInfo { "getSortedStationList() - ${stationList.size} stations" }
        // An empty input short-circuits to a new empty list before any sorting happens.
        if (stationList.isEmpty()) return emptyList()
        var sortedStations = stationList
        when (sort) {
            SortOrder.NUMBER -> {
                logInfo { "getSortedStationList() - sorting by number" }
                sortedStations = sortedStations.sortedWith(STATION_USER_RANK_COMPARATOR)
            }

            SortOrder.ALPHABETICAL -> {
                logInfo { "getSortedStationList() - sorting alphabetically" }
                sortedStations = sortedStations.sortedWith(STATION_NAME_COMPARATOR)
            }

            // Both orders return the list exactly as it was given, keeping the order it arrived
            // in.
            SortOrder.RANK, SortOrder.CUSTOM -> logInfo { "getSortedStationList() - keeping custom order" }
        }
        return sortedStations
    }

    private fun isHidden(station: IStation): Boolean {
        return station.attributes.contains("hidden")
    }

    private fun isFavorite(station: IStation): Boolean {
        return station.attributes.contains("favorite")
    }

    private fun isDeleted(station: IStation): Boolean {
        // Example: a hidden station on a DVB source that is not LCN-enforced is reported as both
        // hidden and deleted. On an LCN-enforced source the same station is reported as hidden
        // only.
        val sourceId = getFullyQualifiedPackageId(station.sourceGroup)
        return isHidden(station)
                && ProviderConstants.isDvbSource(sourceId)
                && !lcnEnforcedInputIds.contains(sourceId)
    }

    private fun isBlockedSource(group: IStationGroup): Boolean {
        // Only the bare packageId is compared, so every qualifier of a blocked package is blocked
        // too.
        return BLOCKED_INPUT_IDS.contains(group.packageId)
    }

    private fun isProviderGroup(group: IStationGroup): Boolean {
        return isSourceGroup(group) && group.packageId.isEmpty() && group.qualifierId.isEmpty()
    }

    private fun isAvailableOTAInput(group: IStationGroup, availableInputs: Set<String>): Boolean {
        // Example: a group whose package is one of these two, with an empty qualifier, is not
        // available even when its id is listed. With a qualifier, it is available whenever its
        // "package/qualifier" id is listed.
        val hardwareOtaPackages = listOf("com.vewd.core.tis", "com.mediatek.tvinput")
        val isGenericInvalidOta =
            group.qualifierId.isEmpty() && hardwareOtaPackages.contains(group.packageId)
        return availableInputs.contains(getFullyQualifiedPackageId(group)) && !isGenericInvalidOta
    }

    private fun isSupportedOttProvider(group: IStationGroup): Boolean {
        // Returns true for any packageId that is not in NON_3P_PROVIDERS, including an empty one.
        return !ProviderConstants.NON_3P_PROVIDERS.contains(group.packageId)
    }

    private fun isHidden(stationGroup: IStationGroup): Boolean {
        return stationGroup.attributes.contains("hidden")
    }

    private fun isPaid(stationGroup: IStationGroup): Boolean {
        // Attribute and blocked-feature checks are exact, case-sensitive string matches against
        // the SDK values.
        return stationGroup.attributes.contains("PAID_CONTENT")
    }

    private fun isHideBlocked(stationGroup: IStationGroup): Boolean {
        return stationGroup.blockedFeatures.contains("ADD_CHANNELS_HIDE_PROVIDER")
    }

    private fun isSourceGroup(stationGroup: IStationGroup): Boolean {
        return stationGroup.category == "source"
    }

    private fun isFavoriteGroup(stationGroup: IStationGroup): Boolean {
        return stationGroup.category == "favorite"
    }

    private fun isCustomGroup(stationGroup: IStationGroup): Boolean {
        return stationGroup.category == "custom"
    }

    private fun isPreview(stationGroup: IStationGroup): Boolean {
        return stationGroup.attributes.contains("preview")
    }

    private fun isLinear(stationGroup: IStationGroup): Boolean {
        return stationGroup.attributes.contains("linear")
    }

    /**
     * Determines the [LiveTvSourcesStationGroup.Category] of an LDS station group
     */
    private fun getLiveTvSourcesStationGroupCategory(
        sourceGroup: IStationGroup,
        count: Int
    ): LiveTvSourcesStationGroup.Category {
        val packageId = sourceGroup.packageId
        // The order decides overlaps. Example: a broadcast package with 0 stations becomes
        // UNSCANNED_BROADCAST, never UNENTITLED, while a non-broadcast group with 0 stations
        // becomes UNENTITLED even when it is linear.
        return when {
            isFavoriteGroup(sourceGroup) -> LiveTvSourcesStationGroup.Category.FAVORITE
            isCustomGroup(sourceGroup) -> LiveTvSourcesStationGroup.Category.CUSTOM_LIST
            tvInputDataSource.isBroadcastProviderByPackageName(packageId) ->
                if (count == 0) LiveTvSourcesStationGroup.Category.UNSCANNED_BROADCAST
                else LiveTvSourcesStationGroup.Category.BROADCAST
            tvInputDataSource.isPublicServiceBroadcastProviderByPackageName(packageId) ->
                LiveTvSourcesStationGroup.Category.PUBLIC_SERVICE_BROADCAST
            count == 0 -> LiveTvSourcesStationGroup.Category.UNENTITLED
            isPreview(sourceGroup) || isLinear(sourceGroup) -> LiveTvSourcesStationGroup.Category.STREAMING
            else -> LiveTvSourcesStationGroup.Category.UNKNOWN
        }
    }

    /**
     * Unique id of a station group: "favorite" for the favorite group, the group id for custom
     * groups, otherwise the package id followed by the qualifier id when there is one.
     */
    private fun getFullyQualifiedPackageId(source: IStationGroup): String {
        // Example: package "p" with qualifier "q" gives "p/q", and with no qualifier gives "p".
        // Every favorite group maps to the same "favorite" id, so associateBy keeps only one of
        // them.
        return if (isFavoriteGroup(source)) {
            "favorite"
        } else if (isCustomGroup(source)) {
            source.groupId
        } else if (source.qualifierId.isNotEmpty()) {
            "${source.packageId}/${source.qualifierId}"
        } else {
            source.packageId
        }
    }

    private fun toStationFilter(filter: DataSourceFilter): IStationFilter {
        // Attribute and genre names are lowercased before the filter is built. Provider and any
        // other filter kinds get a filter with no conditions.
        return when (filter) {
            is DataSourceFilter.Attribute ->
                ldsClient.makeStationFilterBuilder().attribute(filter.propertyName.lowercase())
                    .build()
            is DataSourceFilter.Genre ->
                ldsClient.makeStationFilterBuilder().genre(filter.genreName.lowercase()).build()
            else -> getNoneFilter()
        }
    }
}
