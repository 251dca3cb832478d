/*
 * Adapts the provider, profile and station registries to LiveDataSourceAdapter for channel
 * management. It builds the station group list (a virtual favorite group, groups for entitled
 * providers, and configured providers the profile is not entitled to), pages and filters a group's
 * stations, and applies user edits such as hide, lock, delete, restore, favorite and reorder. Each
 * station edit goes through applyPreferenceForStations, which writes UserStationPreference
 * records, schedules sync jobs and invalidates the affected content URIs. Group edits write
 * UserProviderPreference records instead. Reading groups can also write provider ranks back, and
 * restore and reorder read the current group order before writing.
 */
package com.amazon.tv.livetv.channelmanagement

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderAttribute
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.ProviderTag
import com.amazon.livetv.contentservice.provider.UserProviderPreference
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao
import com.amazon.livetv.contentservice.resolver.UriContract
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationComparator
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.tifextension.`TifExtensionContract$Channels`
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.adapter.TvInputDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.utils.FailFast
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import dagger.Lazy

/**
 * Three registries come in as dagger Lazy and are resolved only on first access through the
 * getters below; the remaining collaborators are used directly.
 */
class GcsLiveDataSourceAdapter(
    private val context: Context,
    private val providerRegistry: Lazy<IProviderRegistry>,
    private val profileRegistry: Lazy<ProfileRegistry>,
    private val stationRegistry: Lazy<IStationRegistry>,
    private val providerConfigurationRegistry: ProviderConfigurationRegistry,
    private val tvInputDataSource: TvInputDataSource,
    private val userStationPreferenceDao: UserStationPreferenceDao,
    private val userProviderPreferenceDao: UserProviderPreferenceDao,
    private val invalidator: Invalidator,
    private val stationPreferenceScheduler: StationPreferenceScheduler,
    private val stationListSyncScheduler: StationListSyncScheduler,
    private val contentResolver: ContentResolver,
    private val liveStationAdapter: LiveStationAdapter,
    private val channelScanDataSource: ChannelScanDataSource,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val stationGroupIconProvider: StationGroupIconProvider
) : LiveDataSourceAdapter {
    private val TAG = "GCSLiveDataSourceAdapter"

    /**
     * Every read goes through Lazy.get(); dagger's Lazy resolves once and returns the same
     * instance afterwards, so repeated use in one call is cheap.
     */
    private val _providerRegistry: IProviderRegistry
        get() = providerRegistry.get()
    private val _profileRegistry: ProfileRegistry
        get() = profileRegistry.get()
    private val _stationRegistry: IStationRegistry
        get() = stationRegistry.get()

    /**
     * Loaded on first use and kept for the adapter's lifetime. isStationDeleted treats stations
     * whose playback input id is in this set as not deleted, even when they carry the DELETED tag.
     */
    private val lcnEnforcedInputIds by lazy { channelScanDataSource.getLcnEnforcedInputIds() }

    /**
     * Results are built for the profile that is current when the call starts. The list is favorite
     * group, then entitled groups, then unentitled configurations; unentitled groups are dropped
     * while offline, the rest is ordered by rank, and provider ranks may be rewritten as a side
     * effect.
     */
    override suspend fun getStationGroups(): List<LiveTvSourcesStationGroup> {
        logInfo { "getStationGroups()" }
        val activeProfileId =
            _profileRegistry.getCurrentProfileId()

        // Entitled Groups
        val allEntitledProviders =
            _providerRegistry.getAllProvidersForProfile(activeProfileId)
        // Entitled providers with display mode UNKNOWN are dropped inside toActiveStationGroups,
        // but they still feed uniqueStationKeys and the entitlement test below.
        val activeStationGroups =
            allEntitledProviders.toActiveStationGroups()
        // Logged after conversion, so the log shows the raw provider list even for providers that
        // produced no group.
        logInfo { "getStationGroups() - entitled providers: $allEntitledProviders" }

        // Favorites Group
        val uniqueStationKeys = allEntitledProviders
            .flatMap { it.stations }
            .map { it.stationKey }
            .toSet()

        // Unentitled Groups
        val internalGroups =
            listOf(
                "com.amazon.franktvinput",
                "com.amazon.tv.devicecontrol",
                "com.example.android.sampletvinput",
                "com.amazon.tv.regionalsettings",
            )

        // Input id strings, compared exactly against a fully qualified group id and by prefix
        // against package names in isTunerInput.
        val availableTvInputs =
            tvInputDataSource.getAvailableTvInputs()
                .also { logInfo { "getStationGroups() - available tv inputs: $it" } }

        // Every known provider configuration, entitled or not; the filter below keeps only those
        // worth offering as unentitled groups.
        val configurations =
            providerConfigurationRegistry.providerConfigurationMap
                .values
                .also { logInfo { "getStationGroups() - provider configurations: $it" } }

        // Each configuration is judged on five flags that are logged one by one, so a missing
        // group can be traced in the log.
        logInfo { "getStationGroups() - filtering unentitled provider configurations" }
        // A configuration from one of these packages with an empty qualifier id is rejected as a
        // system tv input; with a qualifier id it is not affected.
        val nonVzwAppPackages = listOf(
            "com.vewd.core.tis",
            "com.mediatek.tvinput"
        )
        // Declared var because the tuner fallback below may append one more configuration.
        var nonVzwConfigurations =
            configurations.filter { tif ->
                val packageName = tif.packageName
                logInfo { "getStationGroups() - configuration: $packageName" }
                // Configurations from the internal package list are never offered as groups.
                val goodProvider = !(internalGroups.contains(packageName))
                logInfo { "getStationGroups() - not internal: $goodProvider" }
                // A configuration counts as entitled when an entitled provider shares its package
                // and either the configuration has no qualifier or the qualifiers match. Example:
                // configuration "pkg" with an empty qualifier is matched by any provider of "pkg",
                // while "pkg" with qualifier "q1" needs a provider whose qualifier is "q1".
                val entitlement =
                    allEntitledProviders.any { entitled ->
                        entitled.packageName == packageName &&
                            (
                                tif.qualifierId.isEmpty() ||
                                    entitled.qualifierId == tif.qualifierId
                            )
                    }
                // Entitled configurations are excluded because the same providers already appear
                // in activeStationGroups; otherwise they would be listed twice.
                logInfo { "getStationGroups() - entitled: $entitlement" }
                // Third party here means the package is absent from
                // ProviderConstants.NON_3P_PROVIDERS.
                val isThirdParty =
                    !ProviderConstants.NON_3P_PROVIDERS.contains(packageName)
                logInfo { "getStationGroups() - third party: $isThirdParty" }
                // After the double negation this is true only when the qualifier id is empty and
                // the package is in nonVzwAppPackages.
                val isInvalidProviderForVzwDevice =
                    !(
                        tif.qualifierId.isNotEmpty() ||
                            !(nonVzwAppPackages.contains(tif.packageName))
                        )
                // The exact group id ("package" or "package/qualifier") has to be a currently
                // available input, and the configuration must not be rejected by the check above.
                val isSystemTvInput =
                    availableTvInputs.contains(tif.fullyQualifiedGroupId()) &&
                        !isInvalidProviderForVzwDevice
                logInfo { "getStationGroups() - system tv input: $isSystemTvInput" }
                // Both linear content support and a known display mode are required; UNKNOWN
                // configurations are never shown by this path.
                val isSupportedTvInput =
                    tif.isLinearContentSupported &&
                        tif.displayMode != ProviderDisplayMode.UNKNOWN
                logInfo { "getStationGroups() - supported tv input: $isSupportedTvInput" }
                // Shown only when not internal, not entitled, supported, and either third party or
                // an available system input. A non-third-party package must therefore be installed
                // as a tv input to appear.
                val shouldShowTif =
                    goodProvider &&
                        !entitlement &&
                        isSupportedTvInput &&
                        (
                            isThirdParty ||
                                isSystemTvInput
                        )
                logInfo { "getStationGroups() - show configuration: $shouldShowTif" }
                // This value is the lambda result, so it decides whether the configuration
                // survives the filter.
                shouldShowTif
            }.toList()

        // True when the package passes ProviderManager.isMediatekInputId and some available input
        // id starts with that package name. A match on the package id alone is not enough.
        val isTunerInput: (String) -> Boolean = { packageName ->
            ProviderManager.isMediatekInputId(packageName) &&
                availableTvInputs.any { it.startsWith(packageName) }
        }

        // When no unentitled group is a tuner input but a tuner input is configured and no
        // entitled provider uses it, add the first tuner configuration so the tuner flow stays
        // reachable.
        if (!nonVzwConfigurations.map { it.packageName }.any(isTunerInput) &&
            configurations.map { it.packageName }.any(isTunerInput) &&
            !allEntitledProviders.map { it.packageName }.any(isTunerInput)
        ) {
            // first cannot throw here, because the second condition just proved that some
            // configuration passes isTunerInput. The appended configuration skips the
            // shouldShowTif checks.
            nonVzwConfigurations = nonVzwConfigurations +
                configurations.first {
                    isTunerInput(it.packageName)
                }
        }

        // Unentitled groups carry a station count of 0 and a rank taken from each configuration's
        // default rank.
        val unentitledGroups =
            nonVzwConfigurations.toUnentitledStationGroups().also {
                logInfo { "getStationGroups() - unentitled groups: $it" }
            }

        // Favorites are counted only when their station key belongs to an entitled provider.
        val favoriteStationGroup =
            getFavoriteStationGroup(uniqueStationKeys)

        // The log line calls isNetworkConnected separately from the filter below, so the two
        // readings can differ if connectivity changes in between.
        logInfo {
            "getStationGroups() - if network disconnected (${!tvInputDataSource.isNetworkConnected()}), " +
                "filtering unentitled groups"
        }
        // sortedBy is stable, so groups with equal rank keep the order favorite, entitled,
        // unentitled. The favorite group has rank -1 and comes before any group ranked 0 or
        // higher. Offline, only the UNENTITLED category is removed; favorite, broadcast and
        // streaming groups stay.
        return (favoriteStationGroup + activeStationGroups + unentitledGroups)
            .filter { stationGroup ->
                if (tvInputDataSource.isNetworkConnected()) {
                    true
                } else {
                    stationGroup.category !=
                        LiveTvSourcesStationGroup.Category.UNENTITLED
                }
            }
            .sortedBy { it.rank }.also { result ->
                syncStationGroupRanks(result, allEntitledProviders)
                // syncStationGroupRanks receives the final, offline-filtered list, so the order it
                // compares is the order the caller gets.
                logInfo { "getStationGroups() - result: $result" }
            }
    }

    /**
     * This function tries to check if Broadcast and Streaming station groups
     * receiving from entitled provider are in same order entered by customer
     * while doing channel management or station ordering and if it does not matches
     * then adjust GCS provider database ranks to match them.
     */
    private fun syncStationGroupRanks(
        sortedStationGroups: List<LiveTvSourcesStationGroup>,
        allEntitledProviders: List<IInstalledProvider>,
    ) {
        logInfo { "syncStationGroupRanks()" }
        // The displayed order, restricted to BROADCAST and STREAMING groups that have at least one
        // station, as group ids.
        val stationGroupRanking =
            sortedStationGroups.filter {
                (it.category == LiveTvSourcesStationGroup.Category.BROADCAST) ||
                    (
                        it.category ==
                            LiveTvSourcesStationGroup.Category.STREAMING
                        )
            }.filter { it.stationCount > 0 }.map { it.qualifiedPackageId }

        // The stored order covers every entitled provider, of any category and station count,
        // sorted by its stored rank.
        val getRankFromPreferences =
            allEntitledProviders.sortedBy { it.rank }.map {
                it.fullyQualifiedGroupId()
            }

        // Both orders are logged before the comparison so a rank rewrite can be traced.
        logInfo { "syncStationGroupRanks() - station group order: $stationGroupRanking" }
        logInfo { "syncStationGroupRanks() - provider order: $getRankFromPreferences" }

        // Ranks are only rewritten when both lists have the same length. Example: three entitled
        // providers, one of them public service broadcast, give a displayed list of 2 against a
        // stored list of 3, so nothing is written and only the WTF log fires.
        if (stationGroupRanking.size != getRankFromPreferences.size) {
            logWtf { "New station group added" }
        } else {
            // Same length but a different order triggers a full rewrite; identical lists write
            // nothing.
            if (getRankFromPreferences != stationGroupRanking) {
                logInfo { "Ranks need to be updated" }
                val preferences =
                    mutableListOf<UserProviderPreference>().apply {
                        allEntitledProviders.forEach {
                            // The new rank is the provider's position in the displayed list; a
                            // provider whose group id is absent from that list gets -1 from
                            // indexOf.
                            val rank =
                                stationGroupRanking.indexOf(it.fullyQualifiedGroupId())
                            add(
                                it.userProviderPreference.toBuilder()
                                    .rank(rank)
                                    .build(),
                            )
                        }
                    }
                // Every entitled provider's preference is written in one batch, including those
                // whose rank did not change.
                userProviderPreferenceDao.setPreferences(
                    preferences,
                )
            } else {
                logInfo { "Ranks are not required to be updated" }
            }
        }
    }

    /**
     * Check user station preference tags for favorite and get station group
     * which is the virtual group where only user favorite/marked stations are there
     */
    private fun getFavoriteStationGroup(
        uniqueStationKeys: Set<String>,
    ): List<LiveTvSourcesStationGroup> {
        // Station preferences of the active profile, as a map keyed by the same key that is copied
        // into allFavorites.
        val profile =
            _profileRegistry.getActiveStationPreferences()

        // Only favorites whose station still exists are counted
        val allFavorites =
            buildMap {
                // A preference counts when it is tagged FAVORITE and its station key is still
                // offered by an entitled provider. Favorites of removed providers drop out of the
                // count without being untagged.
                profile.forEach {
                    if (it.value.tags.contains(StationTag.FAVORITE) &&
                        (
                            uniqueStationKeys.contains(
                                it.value.id
                                    .baseKey.stationKey,
                            )
                            )
                    ) {
                        // Only the count of this map is used; the entries themselves are not
                        // returned.
                        this[it.key] = it.value
                    }
                }
            }

        // The favorite group carries an empty display name and metric name.
        val displayName = ""
        // Exactly one group is returned, even with zero favorites. Its id "favorite" is also the
        // user-rank key that addRemoveFavoriteStations writes and getSortedStationList sorts by,
        // and isHideBlocked keeps it from being hidden.
        return listOf(
            LiveTvSourcesStationGroup(
                qualifiedPackageId = "favorite",
                displayName = displayName,
                metricName = "",
                stationCount = allFavorites.size,
                bannerImageUri = stationGroupIconProvider.getBannerImageUri("favorite", null),
                category = LiveTvSourcesStationGroup.Category.FAVORITE,
                unentitledDeepLinkUri = null,
                isHidden = false,
                isPaid = false,
                rank = -1,
                sortOrder = LiveTvSourcesStationGroup.SortOrder.CUSTOM,
                isHideBlocked = true,
                groupId = "favorite",
            ),
        )
    }

    /**
     * Builds the full group list, so this also runs the provider rank sync, and returns the first
     * group whose isFavorite is true, or null.
     */
    override suspend fun getFavoriteStationGroup(): LiveTvSourcesStationGroup? =
        getStationGroups().firstOrNull {
            it.isFavorite
        }

    /**
     * Only groups backed by a registered provider can be hidden. For an unentitled configuration
     * getProvider finds nothing, and the call writes nothing.
     */
    override suspend fun setStationGroupHidden(
        hidden: Boolean,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        // Both the requested state and the group are logged before the provider lookup.
        logInfo { "setStationGroupHidden() - hidden: $hidden, group: $stationGroup" }

        // The provider is looked up by the group's qualified id, the same key
        // fullyQualifiedGroupId produced for entitled groups.
        _providerRegistry.getProvider(stationGroup.qualifiedPackageId)?.let {
            logInfo { "setStationGroupHidden() - updating provider preference" }
            // A copy of the stored tags is edited, then written back through a new preference
            // built from the old one.
            val tags = it.userProviderPreference.tags.toMutableList()

            // Adding HIDDEN marks the group hidden on the next read; removing it clears the hidden
            // state.
            if (hidden) {
                tags.add(ProviderTag.HIDDEN)
            } else {
                tags.remove(ProviderTag.HIDDEN)
            }

            // Only the tags change in the rebuilt preference; rank and the other fields keep their
            // stored values.
            val updatedPreference =
                it.userProviderPreference.toBuilder()
                    .tags(tags)
                    .build()

            // A one-element batch: only this provider's preference is written.
            userProviderPreferenceDao.setPreferences(listOf(updatedPreference))
        }
    }

    /**
     * Each group's new rank is its index in the given list. Groups with no registered provider are
     * skipped but still use up an index, so ranks can have gaps. Example: [A, unentitled B, C]
     * stores A=0 and C=2.
     */
    override suspend fun setStationGroupRanks(stationGroups: List<LiveTvSourcesStationGroup>) {
        logInfo { "setStationGroupRanks()" }
        // mapIndexed runs only for its side effect; each rebuilt preference is added to the list
        // being built.
        val updatedRanks =
            buildList {
                stationGroups.mapIndexed { rank, group ->
                    _providerRegistry.getProvider(group.qualifiedPackageId)
                        ?.userProviderPreference?.toBuilder()
                        ?.rank(rank)
                        ?.build()?.also {
                            add(it)
                        }
                }
            }

        // All rank changes are written in one DAO call.
        userProviderPreferenceDao.setPreferences(updatedRanks)
    }

    /**
     * Adds or removes HIDDEN on each station and invalidates the profile station list, plus the
     * favorite URIs if any edited station was a favorite.
     */
    private fun showHideStations(
        shouldHide: Boolean,
        stations: List<Station>,
    ) {
        logInfo { "showHideStations() - hide: $shouldHide, stations: $stations" }

        // Set inside the operation lambda. It is read in updateSTB, which
        // applyPreferenceForStations runs only after every station has been processed, so the flag
        // is final by then.
        var containsFavorite = false
        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                if (gcsStation.isFavorite) {
                    containsFavorite = true
                }
                val tags = gcsStation.userStationPreference.tags.toMutableSet()
                if (shouldHide) tags.add(StationTag.HIDDEN) else tags.remove(StationTag.HIDDEN)
                builder.tags(tags)
            },
            station = stations,
            stationGroup = null,
            updateSTB = {
                invalidateProfileStationList()

                if (containsFavorite) {
                    invalidateFavorites()
                }
            },
        )
    }

    /**
     * Adds or removes LOCKED. notifyTif is forced to true, so tv input change notifications go out
     * whatever the device check says; the system property can still suppress them.
     */
    private fun lockUnlockStations(
        toLock: Boolean,
        stations: List<Station>,
    ) {
        logInfo { "lockUnlockStations() - lock: $toLock, stations: $stations" }
        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                val tags = gcsStation.userStationPreference.tags.toMutableSet()
                if (toLock) tags.add(StationTag.LOCKED) else tags.remove(StationTag.LOCKED)
                builder.tags(tags)
            },
            station = stations,
            stationGroup = null,
            notifyTif = true,
            updateSTB = {
                invalidateProfileStationList()
            },
        )
    }

    /**
     * Adds the DELETED tag and leaves user ranks untouched, so a restored station can regain its
     * old slot unless restoreStations assigns a new one.
     */
    private fun deleteStations(
        stations: List<Station>,
        lvsStationGroup: LiveTvSourcesStationGroup,
    ) {
        logInfo { "deleteStations() - stations: $stations" }

        // Deleting a favorite also refreshes the favorite URIs, because the favorite list may show
        // it.
        var containsFavorite = false
        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                if (gcsStation.isFavorite) {
                    containsFavorite = true
                }
                val tags = gcsStation.userStationPreference.tags.toMutableSet()
                tags.add(StationTag.DELETED)
                builder.tags(tags)
            },
            station = stations,
            stationGroup = lvsStationGroup,
            updateSTB = {
                invalidateProfileStationList()

                if (containsFavorite) {
                    invalidateFavorites()
                }
            },
        )
    }

    /**
     * Expects a non-empty list, since stations.first() throws on an empty one. All stations are
     * assumed to share the first station's playback input.
     */
    private suspend fun restoreStations(stations: List<Station>) {
        logInfo { "restoreStations() - stations: $stations" }
        // Restored stations are ranked after the last non-deleted station of their group
        var rankToStart = Int.MAX_VALUE

        // The group is found by matching its qualified id to the first station's playback input
        // id; this rebuilds all groups and can trigger the rank sync.
        val lvsStationGroup =
            getStationGroups().firstOrNull {
                it.qualifiedPackageId == stations.first().playbackInputId
            }

        // When no group matches, rankToStart stays Int.MAX_VALUE, and restored stations only lose
        // their tags.
        lvsStationGroup?.let { lvsStationGroup ->
            val allStations =
                getStations(
                    offset = 0,
                    count = lvsStationGroup.stationCount,
                    stationGroup = lvsStationGroup,
                    sortOrder = LiveTvSourcesStationGroup.SortOrder.NUMBER,
                    filterSet = listOf(DataSourceFilter.ALL),
                )

            // The rank is read from the last non-deleted station's userRanks under its own
            // playback input id. A missing station or rank falls back to Int.MAX_VALUE.
            val lastNonDeletedRank =
                allStations.filter { !it.isDeleted }.lastOrNull()?.run {
                    userRanks[this.playbackInputId]
                } ?: Int.MAX_VALUE

            // Example: if the last visible station has rank 7, two restored stations get ranks 8
            // and 9.
            rankToStart = lastNonDeletedRank
        }

        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                val tags = gcsStation.userStationPreference.tags.toMutableSet()
                tags.remove(StationTag.DELETED)
                tags.remove(StationTag.HIDDEN)
                builder.tags(tags)
                if (rankToStart != Int.MAX_VALUE) {
                    // Pre-incremented, so the first restored station lands one past the last
                    // visible rank.
                    rankToStart++
                    builder.userRankMap(
                        gcsStation.userRankMap.toMutableMap().apply {
                            put(gcsStation.playbackInputId, rankToStart)
                        },
                    )
                }
            },
            station = stations,
            stationGroup = lvsStationGroup,
            updateSTB = { invalidateProfileStationList() },
        )
    }

    /**
     * Favoriting appends stations after the current last favorite under both the "favorite" and
     * "original_rank_favorite" keys; unfavoriting drops both keys. The original rank is what
     * resetStationRanks copies back into the favorite order.
     */
    private fun addRemoveFavoriteStations(
        add: Boolean,
        stations: List<Station>,
        lvsSourceStationGroup: LiveTvSourcesStationGroup,
    ) {
        logInfo { "addRemoveFavoriteStations() - add: $add, stations: $stations" }

        // queryLastUserRank reporting Int.MAX_VALUE is read as having no favorite ranks yet; -1
        // then makes the first new favorite rank 0. Example: last rank 4 gives new favorites 5 and
        // 6.
        var favoriteUserRank =
            if (add) {
                userStationPreferenceDao.queryLastUserRank("favorite")
                    .takeIf { it != Int.MAX_VALUE }
                    ?: -1
            } else {
                -1
            }
        // The original-order counter is tracked separately, because reordering the favorite group
        // changes only the "favorite" key.
        var originalFavoriteUserRank =
            if (add) {
                userStationPreferenceDao.queryLastUserRank("original_rank_favorite")
                    .takeIf { rank -> rank != Int.MAX_VALUE } ?: -1
            } else {
                -1
            }

        logInfo { "addRemoveFavoriteStations() - last favorite rank: $favoriteUserRank" }

        // Favoriting a hidden station un-hides it; this flag tells updateSTB to refresh the
        // profile station list as well.
        var containsHidden = false
        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                val tags = gcsStation.userStationPreference.tags.toMutableSet()
                val ranks = gcsStation.userRankMap.toMutableMap()
                if (add) {
                    tags.add(StationTag.FAVORITE)
                    // remove returns true only when HIDDEN was present, so the flag is raised only
                    // for stations that actually change visibility.
                    if (tags.remove(StationTag.HIDDEN)) {
                        containsHidden = true
                    }
                    // Both counters advance once per station, in list order.
                    ranks["favorite"] = ++favoriteUserRank
                    ranks["original_rank_favorite"] = ++originalFavoriteUserRank
                } else {
                    // Removal leaves any rank the station holds under its own provider group
                    // untouched.
                    tags.remove(StationTag.FAVORITE)
                    ranks.remove("favorite")
                    ranks.remove("original_rank_favorite")
                }
                builder.tags(tags)
                builder.userRankMap(ranks)
            },
            station = stations,
            stationGroup = lvsSourceStationGroup,
            updateSTB = {
                invalidateFavorites()

                if (containsHidden) {
                    invalidateProfileStationList()
                }
            },
        )
    }

    /**
     * Stores each station's position in the list, counted from 0, under the group's id. rerank
     * sends the write through updatePreferencesForRerank, and updateSTB refreshes the station
     * order URI.
     */
    private fun rankStations(
        stations: List<Station>,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        var currentRank = 0

        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                builder.userRankMap(
                    gcsStation.userRankMap.toMutableMap().apply {
                        // Post-increment: the first station in the list gets 0.
                        put(stationGroup.qualifiedPackageId, currentRank++)
                    },
                )
            },
            station = stations,
            stationGroup = stationGroup,
            rerank = true,
            updateSTB = { invalidateRanked() },
        )
    }

    /**
     * The favorite group gets its custom order back by copying each station's original favorite
     * rank over its current one. Other groups lose their custom rank key, so NUMBER sorting falls
     * back to the original channel number once no station in the group holds a rank.
     */
    private fun resetStationRanks(
        stations: List<Station>,
        lvsSourceStationGroup: LiveTvSourcesStationGroup,
    ) {
        if (lvsSourceStationGroup.isFavorite) {
            applyPreferenceForStations(
                operation = { gcsStation, builder ->
                    builder.userRankMap(
                        gcsStation.userRankMap.toMutableMap().apply {
                            // Stations with no original favorite rank keep their current favorite
                            // rank.
                            this["original_rank_favorite"]?.let { put("favorite", it) }
                        },
                    )
                },
                station = stations,
                stationGroup = lvsSourceStationGroup,
                rerank = true,
                updateSTB = { invalidateRanked() },
            )
        } else {
            applyPreferenceForStations(
                operation = { gcsStation, builder ->
                    builder.userRankMap(
                        gcsStation.userRankMap.toMutableMap().apply {
                            // Only the entry keyed by this group's id is removed; ranks under
                            // other keys stay.
                            remove(lvsSourceStationGroup.qualifiedPackageId)
                        },
                    )
                },
                station = stations,
                stationGroup = lvsSourceStationGroup,
                rerank = true,
                updateSTB = { invalidateRanked() },
            )
        }
    }

    /**
     * Debounced, so a burst of edits triggers a single refresh of the profile station list. The
     * function is internal, so other code in the module can trigger the same refresh.
     */
    internal fun invalidateProfileStationList() {
        invalidator.invalidateDebounced("livetv://station/list/profile/update")
    }

    /**
     * Refreshes the on-now URI and the FAVORITE tag group URI built by UriContract.
     */
    private fun invalidateFavorites() {
        invalidator.invalidate("livetv://station/on-now")
        invalidator.invalidate(
            UriContract.buildStationGroup(
                StationGroup.GroupType.TAG,
                StationTag.FAVORITE.value,
            ),
        )
    }

    /**
     * Tells observers of the station order URI to reload after a rank change.
     */
    private fun invalidateRanked() {
        invalidator.invalidate("livetv://station_order/update")
    }

    /**
     * Every station edit path passes through here. Each station is copied into a preference
     * builder and edited by operation, then the batch is written. After that come the sync
     * scheduling, the caller's updateSTB callback, the group invalidation and optional tv input
     * notifications. notifyTif defaults to the device check, which is evaluated on each call.
     */
    private fun applyPreferenceForStations(
        operation: (Station, UserStationPreference.Builder) -> Unit,
        station: List<Station>,
        stationGroup: LiveTvSourcesStationGroup?,
        rerank: Boolean = false,
        notifyTif: Boolean = smartTvDeviceInfoRepository.isGBSmartTv(),
        updateSTB: () -> Unit,
    ) {
        logInfo { "applyPreferenceForStations()" }
        // Despite the name, this holds built preferences, not builders.
        val builders = mutableListOf<UserStationPreference>()
        val notifyUrls = mutableSetOf<String>()
        val tvInputNotificationTifIds = mutableListOf<Uri>()

        // The group's id takes precedence. Without a group the first station's input id is used,
        // and station[0] throws on an empty list. All notifications and the rerank scope use this
        // single id.
        val inputId = stationGroup?.qualifiedPackageId ?: station[0].playbackInputId
        station.forEach { gcsStation ->
            val builder = gcsStation.toPreferenceBuilder()
            // operation may also update state captured by the caller, such as containsFavorite or
            // a rank counter, and updateSTB reads that state later.
            operation(gcsStation, builder)
            builders.add(
                builder.build(),
            )
            // notifyUrls is a set, so the per-station add collapses to the one inputId.
            notifyUrls.add(inputId)

            // Notification URIs are collected only when the input id passes one of the three
            // ProviderManager input-id checks; other inputs get no notifyChange.
            if (ProviderManager.isVewdInputId(inputId) ||
                ProviderManager.isMediatekInputId(inputId) ||
                ProviderManager.isProtonInputId(inputId)
            ) {
                tvInputNotificationTifIds.add(
                    getNotificationUri(gcsStation.tifChannelId),
                )
            }
        }

        // A plain tag or rank edit uses the tags-and-ranks update. A rerank writes through
        // updatePreferencesForRerank, scoped to this input id and the current profile.
        if (!rerank) {
            userStationPreferenceDao.updatePreferencesForTagsAndRanks(builders)
        } else {
            val profileId =
                _profileRegistry.getCurrentProfileId()
            userStationPreferenceDao.updatePreferencesForRerank(builders, inputId, profileId)
        }

        // Sync is scheduled after the DAO write, so the scheduled jobs see the new preferences.
        stationListSyncScheduler.updateStationList()
        stationPreferenceScheduler.scheduleBulkSyncJob()
        // updateSTB runs after every operation has executed, so flags set inside operation are
        // complete.
        updateSTB()

        // Invalidates the STATION_SOURCE group URI for the input id, debounced.
        notifyUrls.forEach {
            invalidator.invalidateDebounced(
                UriContract.buildStationGroup(
                    StationGroup.GroupType.STATION_SOURCE,
                    it,
                ),
            )
        }

        // tv inputs are notified only when the system property, which defaults to true, and
        // notifyTif both hold.
        if (systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
                "gordon.cm2.tif_ext_sync",
                true,
            ) && notifyTif
        ) {
            // Notify TvInputs that their stations have updated
            logInfo { "applyPreferenceForStations() - notifying: $tvInputNotificationTifIds" }
            tvInputNotificationTifIds.forEach {
                // A null observer is passed, so no observer is skipped when the change is
                // delivered.
                contentResolver.notifyChange(it, null)
            }
        } else {
            logInfo { "Sync disabled (system property)" }
        }
    }

    /**
     * Builds the per-channel URI that tells the owning tv input about a favorite or hide change.
     */
    private fun getNotificationUri(tifStationId: Long): Uri {
        return `TifExtensionContract$Channels`
            .buildFavoriteHideNotificationUri(tifStationId)
    }

    // Creates the UI station groups for providers the user has no subscription for.
    private fun List<ProviderConfiguration>.toUnentitledStationGroups():
        List<LiveTvSourcesStationGroup> {
        logInfo { "toUnentitledStationGroups()" }
        // This drops UNKNOWN display modes again, because a tuner configuration appended by the
        // fallback in getStationGroups skips the supported-input check.
        return filterNot { it.displayMode == ProviderDisplayMode.UNKNOWN }
            .map { providerConfig ->

                val groupId = providerConfig.fullyQualifiedGroupId()
                    .also {
                        logInfo { "toUnentitledStationGroups() - group id: $it" }
                    }
                val packageName = providerConfig.packageName

                // Packages that TvInputDataSource reports as broadcast become BROADCAST, so they
                // survive the offline filter; all others are UNENTITLED.
                val configCategory =
                    if (
                        tvInputDataSource.isBroadcastProviderByPackageName(packageName)
                    ) {
                        logInfo { "toUnentitledStationGroups() - category: broadcast" }
                        LiveTvSourcesStationGroup.Category.BROADCAST
                    } else {
                        logInfo { "toUnentitledStationGroups() - category: unentitled" }
                        LiveTvSourcesStationGroup.Category.UNENTITLED
                    }

                // A configuration without a provider name gets an empty display and metric name.
                val providerName = providerConfig.providerName ?: ""
                val providerUri =
                    stationGroupIconProvider.getBannerImageUri(
                        groupId,
                        providerConfig.providerBanner,
                    )
                val deeplinkIntent = providerConfig.deeplinkIntent
                val isPaidService =
                    providerConfig.attributes.contains(ProviderAttribute.PAID_CONTENT)
                // Unentitled groups are ordered by the configuration's default rank, both here and
                // in the final list.
                val rank = providerConfig.defaultRank

                val sortOrder = toStationGroupSort(providerConfig.defaultSortOrder)

                // run gives the constructor direct access to blacklistedFeatures on the
                // configuration.
                providerConfig.run {
                    // The count is fixed at 0 for groups with no entitlement; their stations are
                    // not loaded here.
                    LiveTvSourcesStationGroup(
                        qualifiedPackageId = groupId,
                        displayName = providerName,
                        metricName = providerName,
                        stationCount = 0,
                        bannerImageUri = providerUri,
                        category = configCategory,
                        unentitledDeepLinkUri = deeplinkIntent,
                        isHidden = false,
                        isPaid = isPaidService,
                        rank = rank,
                        sortOrder = sortOrder,
                        isHideBlocked =
                            blacklistedFeatures.contains(
                                CxFeature.ADD_CHANNELS_HIDE_PROVIDER,
                            ),
                        groupId = groupId,
                    )
                }
            }.sortedBy { it.rank }
    }

    // Creates the UI station groups for the providers the user is entitled to.
    private fun List<IInstalledProvider>.toActiveStationGroups():
        List<LiveTvSourcesStationGroup> {
        logInfo { "toActiveStationGroups()" }
        // The list is sorted by rank and then stable-sorted by category, so category order
        // dominates and rank order holds within a category. getStationGroups re-sorts everything
        // by rank afterwards.
        return filterNot { it.displayMode == ProviderDisplayMode.UNKNOWN }.sortedBy {
            it.rank
        }.map { provider ->
            val providerDbEntityRaw = provider.userProviderPreference.tags
            // A group is hidden when the provider preference carries the HIDDEN tag written by
            // setStationGroupHidden.
            val isHidden = providerDbEntityRaw.any { it == ProviderTag.HIDDEN }
            val groupId = provider.fullyQualifiedGroupId()
                .also {
                    logInfo { "toActiveStationGroups() - group id: $it" }
                }
            val providerName = provider.providerName
            val qualifiedGroupId = groupId
            // Counts all stations unless the provider supports browsable flags, in which case only
            // browsable stations count. Hidden and deleted stations are included, unlike
            // getProviderStationCount.
            val stationCount =
                provider.stations.count {
                    !ProviderManager.isBrowsableSupported(provider.providerId) ||
                        it.isBrowsable
                }
            val uri =
                stationGroupIconProvider.getBannerImageUri(
                    qualifiedGroupId,
                    provider.providerBannerUrl,
                )
            val deeplinkIntent = provider.deeplinkIntent
            val isPaidService =
                provider.attributes.contains(ProviderAttribute.PAID_CONTENT)
            // Category comes from getCategory; only BROADCAST and STREAMING groups take part in
            // the rank sync.
            val groupCategory = getCategory(provider)
            val rank = provider.rank

            val sortOrder = toStationGroupSort(provider.sortOrder)

            // For entitled groups isHideBlocked is the inverse of the provider enabling the hide
            // feature; unentitled groups check a blacklist instead.
            LiveTvSourcesStationGroup(
                qualifiedPackageId = qualifiedGroupId,
                displayName = providerName,
                metricName = providerName,
                stationCount = stationCount,
                bannerImageUri = uri,
                category = groupCategory,
                unentitledDeepLinkUri = deeplinkIntent,
                isHidden = isHidden,
                isPaid = isPaidService,
                rank = rank,
                sortOrder = sortOrder,
                isHideBlocked =
                    !provider.isFeatureEnabled(
                        CxFeature.ADD_CHANNELS_HIDE_PROVIDER,
                    ),
                groupId = groupId,
            )
        }.sortedBy { it.category }
    }

    /**
     * The Deleted filter returns only deleted stations. Free and Radio use station flags. Any
     * other attribute matches its property name as a case-insensitive substring of the attributes'
     * or tags' toString. Every result except Deleted excludes deleted stations.
     */
    private fun filterByAttribute(
        allStations: List<Station>,
        filter: DataSourceFilter.Attribute,
    ): List<Station> {
        return if (filter is DataSourceFilter.Attribute.Deleted) {
            allStations.filter(::isStationDeleted)
        } else {
            when (filter) {
                is DataSourceFilter.Attribute.Free -> allStations.filter { it.isFree }
                is DataSourceFilter.Attribute.Radio -> allStations.filter { it.isAudioOnly }
                else ->
                    allStations.filter {
                        // Matching runs on the string form of whole collections, so a property
                        // name that is a substring of any entry's text matches.
                        listOf(
                            it.attributes.toString(),
                            it.userStationPreference.tags.toString(),
                        ).any { attribute ->
                            attribute.contains(filter.propertyName, ignoreCase = true)
                        }
                    }
            }.filterNot(::isStationDeleted)
        }
    }

    /**
     * A case-insensitive substring match against the genres' string form; deleted stations are
     * excluded.
     */
    private fun filterByGenre(
        allStations: List<Station>,
        filter: DataSourceFilter.Genre,
    ): List<Station> {
        return allStations.filter {
            it.genres.toString().contains(
                filter.genreName,
                ignoreCase = true,
            ) && !isStationDeleted(it)
        }
    }

    /**
     * Matches the provider name as a substring of the playback input id, and excludes deleted and
     * hidden stations.
     */
    private fun filterByProvider(
        allStations: List<Station>,
        filter: DataSourceFilter.Provider,
    ): List<Station> {
        return allStations.filter {
            it.playbackInputId.toString().contains(
                filter.providerName,
                ignoreCase = true,
            ) && !isStationDeleted(it) && !it.isHidden(null)
        }
    }

    /**
     * Reads favorites for the current profile from the station registry. Unlike the favorite
     * group's count, stations of providers that are no longer entitled are not dropped.
     */
    private fun getFavoriteStations(): List<Station> {
        val currentProfileId = _profileRegistry.getCurrentProfileId()
        return _stationRegistry.getStationsForProfile(currentProfileId).filter {
            it.tags.contains(
                StationTag.FAVORITE,
            )
        }
    }

    /**
     * Supports only zero or one filter and no custom groups; offending calls are reported through
     * FailFast and, if that returns, yield an empty list. An empty filter set skips the loop and
     * also returns empty.
     */
    override suspend fun getStations(
        offset: Int,
        count: Int,
        stationGroup: LiveTvSourcesStationGroup,
        sortOrder: LiveTvSourcesStationGroup.SortOrder,
        filterSet: List<DataSourceFilter>,
    ): List<LiveStation> {
        logInfo { "getStations() - offset: $offset, count: $count, group: $stationGroup, filters: $filterSet" }
        // Collects the paged stations; with at most one filter, it holds only that filter's page.
        val allFilters = mutableListOf<Station>()
        if (filterSet.size > 1) {
            FailFast.failFastWithWTF(
                TAG,
                "getStations() - GCS does not support multiple Station Filters",
            )
            return emptyList()
        } else if (stationGroup.isCustom) {
            FailFast.failFastWithWTF(
                TAG,
                "getStations() - GCS does not support custom station groups",
            )
            return emptyList()
        }
        filterSet.forEach { filter ->
            var initAvailableStations = emptyList<Station>()
            var allStations: List<Station>
            // A Provider filter reads that provider's stations, sorted under the provider's name,
            // in place of the group's own stations.
            if (filter is DataSourceFilter.Provider) {
                val providerName = filter.providerName
                allStations =
                    _providerRegistry.getProvider(
                        providerName,
                    )?.stations ?: emptyList()
                initAvailableStations =
                    allStations.getSortedStationList(sortOrder, providerName)
            } else if (stationGroup.isFavorite) {
                // The favorite group reads favorites from the station registry.
                allStations = getFavoriteStations()
            } else {
                allStations = emptyList()
            }
            // This fallback covers both the ordinary case and an empty favorite or provider list.
            // The stations of the provider whose id equals the group's id are used, and a group
            // with no such provider returns empty at once.
            if (allStations.isEmpty()) {
                allStations =
                    _providerRegistry.getProvider(stationGroup.qualifiedPackageId)?.run {
                        logInfo { "getStations() - provider: $this" }
                        stations
                    } ?: run {
                        return emptyList()
                    }
            }
            // Sorted under the group's id, so a favorite group with CUSTOM order sorts by the
            // "favorite" rank key.
            if (initAvailableStations.isEmpty()) {
                initAvailableStations =
                    allStations.getSortedStationList(sortOrder, stationGroup.qualifiedPackageId)
            }
            logInfo { "getStations() - sorted stations: $initAvailableStations, group: $stationGroup" }
            var filteredStations = initAvailableStations.filterBy(filter)
            // The browsable check uses the group's id even when a Provider filter chose the
            // stations.
            if (ProviderManager.isBrowsableSupported(stationGroup.qualifiedPackageId)) {
                logInfo { "getStations() - filtering browsable stations" }
                filteredStations = filteredStations.filter { it.isBrowsable }
            } else {
                logInfo { "getStations() - browsable not supported" }
            }
            logInfo { "getStations() - filtered stations: $filteredStations" }
            // Paging clamps the end to the list size. Example: 10 filtered stations, offset 8,
            // count 5 give indices 8 and 9. An offset at or beyond the size returns empty.
            if (offset < filteredStations.size) {
                logInfo { "available stations: $filteredStations" }
                val endRange = (offset + count).coerceAtMost(filteredStations.size)
                val newList = filteredStations.subList(offset, endRange)
                logInfo { "getStations() - requested stations: $newList" }
                allFilters.addAll(newList)
            } else {
                logInfo { "requested sublist is greater than available stations" }
                return emptyList()
            }
        }
        // Converted to LiveStation only after paging, so only the requested page is mapped.
        return allFilters.toLiveStations().also {
            logInfo { "getStations() - result: $it" }
        }
    }

    /**
     * Only ALPHABETIC and CHANNEL_NUMBER map to distinct orders; NONE, TIF_ID and UNENTITLED all
     * become CUSTOM. The when is exhaustive over the enum, so a new enum value fails to compile
     * until it is mapped.
     */
    private fun toStationGroupSort(order: ProviderConfiguration.SortOrder): LiveTvSourcesStationGroup.SortOrder {
        return when (order) {
            ProviderConfiguration.SortOrder.ALPHABETIC -> {
                LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL
            }
            ProviderConfiguration.SortOrder.CHANNEL_NUMBER -> {
                LiveTvSourcesStationGroup.SortOrder.NUMBER
            }
            ProviderConfiguration.SortOrder.NONE -> {
                LiveTvSourcesStationGroup.SortOrder.CUSTOM
            }
            ProviderConfiguration.SortOrder.TIF_ID -> {
                LiveTvSourcesStationGroup.SortOrder.CUSTOM
            }
            ProviderConfiguration.SortOrder.UNENTITLED -> {
                LiveTvSourcesStationGroup.SortOrder.CUSTOM
            }
        }
    }

    /**
     * The checks run in order: public service broadcast, then broadcast by package, then display
     * mode NONE (UNENTITLED) or ENABLED (STREAMING). Anything else is UNKNOWN.
     */
    private fun getCategory(provider: IInstalledProvider): LiveTvSourcesStationGroup.Category {
        val category =
            if (
                tvInputDataSource.isPublicServiceBroadcastProviderByPackageName(
                    provider.packageName,
                )
            ) {
                LiveTvSourcesStationGroup.Category.PUBLIC_SERVICE_BROADCAST
            } else if (
                tvInputDataSource.isBroadcastProviderByPackageName(provider.packageName)
            ) {
                LiveTvSourcesStationGroup.Category.BROADCAST
            } else if (provider.displayMode == ProviderDisplayMode.NONE) {
                LiveTvSourcesStationGroup.Category.UNENTITLED
            } else if (provider.displayMode == ProviderDisplayMode.ENABLED) {
                LiveTvSourcesStationGroup.Category.STREAMING
            } else {
                LiveTvSourcesStationGroup.Category.UNKNOWN
            }
        return category
    }

    // Package name, suffixed with the qualifier id when there is one
    private fun ProviderConfiguration.fullyQualifiedGroupId(): String =
        qualifierId.takeIf { it.isNotEmpty() }?.let {
            "${this.packageName}/$it"
        } ?: this.packageName

    // Package name with the qualifier id when there is one, else the provider id
    private fun IInstalledProvider.fullyQualifiedGroupId(): String =
        qualifierId?.takeIf { it.isNotEmpty() }?.let {
            "${this.packageName}/$it"
        } ?: this.providerId

    /**
     * Maps each registry station to a LiveStation. Missing optional strings become empty, custom
     * group ids are left empty, and deletion goes through isStationDeleted, so stations of inputs
     * in lcnEnforcedInputIds never show as deleted.
     */
    private fun List<Station>.toLiveStations(): List<LiveStation> {
        logInfo { "toLiveStations() - stations: $this" }
        return this.map {
            LiveStation(
                id = it.getUid().toString(),
                tifId = it.getTifChannelId(),
                amazonId = it.getAmazonId(),
                displayName = it.getDisplayName(),
                tifName = it.getTifName() ?: "",
                displayNumber = it.getDisplayNumber().enforceValidDisplayNumber(),
                originalChannelNumber = it.getOriginalStationNumber() ?: "",
                playbackChannelUri = it.getPlaybackChannelUri(),
                tsId = it.getTsid(),
                originalNetworkId = it.getOriginalNetworkId() ?: "",
                serviceId = it.getServiceId() ?: "",
                playbackInputId = it.getPlaybackInputId(),
                channelType = it.getChannelType(),
                serviceType = it.getServiceType(),
                stationKey = it.getStationKey(),
                attributes = it.getAttributes(),
                userRanks = it.getUserRankMap(),
                lastTunedTime = it.getLastTuneTime(),
                hashedKey = it.getHashedKey(),
                genres = it.getGenres(),
                isFavorite = it.isFavorite(),
                customStationGroupIds = emptySet(),
                isHidden = it.isHidden(null),
                isDeleted = isStationDeleted(it),
                isAudioOnly = it.isAudioOnly(),
                isVideoAudio = it.isVideoAudio(),
                isLocked = it.isLocked(),
                stationLogo = it.availableLogoUrl,
            )
        }
    }

    /**
     * Example: "007.50" becomes "7.5", "1E2" becomes "100", and "5-1" or null become "".
     */
    private fun String?.enforceValidDisplayNumber(): String {
        // Display numbers may only contain numbers
        return this?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: ""
    }

    /**
     * Live stations are converted back to registry stations for the current profile before the
     * favorite edit.
     */
    override suspend fun setStationsFavorite(
        shouldFavorite: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        logInfo { "setStationsFavorite() - favorite: $shouldFavorite, stations: $stations, group: $stationGroup" }
        val profileId =
            _profileRegistry.getCurrentProfileId()
        addRemoveFavoriteStations(
            add = shouldFavorite,
            stations = liveStationAdapter.toGcsStations(stations, profileId),
            stationGroup,
        )
    }

    /**
     * The hide change covers the converted stations only; the favorite URIs are refreshed as well
     * when a favorite is among them.
     */
    override suspend fun setStationsHidden(hide: Boolean, stations: List<LiveStation>) {
        logInfo { "setStationsHidden() - hide: $hide, stations: $stations" }
        val profileId =
            _profileRegistry.getCurrentProfileId()
        showHideStations(
            shouldHide = hide,
            stations = liveStationAdapter.toGcsStations(stations, profileId),
        )
    }

    /**
     * Locking sends tv input notifications regardless of device type, because lockUnlockStations
     * forces notifyTif.
     */
    override suspend fun setStationsLocked(locked: Boolean, stations: List<LiveStation>) {
        logInfo { "setStationsLocked() - locked: $locked, stations: $stations" }
        val profileId =
            _profileRegistry.getCurrentProfileId()
        lockUnlockStations(
            toLock = locked,
            stations = liveStationAdapter.toGcsStations(stations, profileId),
        )
    }

    /**
     * Reads the whole group in NUMBER order, which follows user ranks when any exist. It removes
     * the moved stations by id, inserts them at toPosition clamped to the end, then ranks the
     * result from 0. Example: [A,B,C,D] with D moved to 1 gives [A,D,B,C] with ranks 0 to 3.
     */
    override suspend fun setStationsRanks(
        toPosition: Int,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        logInfo { "setStationsRanks() - position: $toPosition, stations: $stations" }
        // Int.MAX_VALUE asks getStations for every station in the group.
        val stationCount = Int.MAX_VALUE
        val numberOrderedStations =
            getStations(
                offset = 0,
                count = stationCount,
                stationGroup = stationGroup,
                sortOrder = LiveTvSourcesStationGroup.SortOrder.NUMBER,
                filterSet = listOf(DataSourceFilter.ALL),
            )
        // Moved stations are matched by id, so the copies passed in replace the ones read back.
        val stationsMinusReordered = numberOrderedStations.toMutableList().toMutableList().apply {
            removeAll { new -> stations.any { it.id == new.id } }
        }
        stationsMinusReordered.addAll(
            toPosition.coerceAtMost(stationsMinusReordered.size),
            stations,
        )
        val profileId =
            _profileRegistry.getCurrentProfileId()
        // Every station of the group is re-ranked, not just the moved ones.
        rankStations(liveStationAdapter.toGcsStations(stationsMinusReordered, profileId), stationGroup)
    }

    /**
     * Resets only the given stations; for the favorite group the original favorite ranks come
     * back.
     */
    override suspend fun resetStationsRanks(
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        val profileId =
            _profileRegistry.getCurrentProfileId()
        resetStationRanks(liveStationAdapter.toGcsStations(stations, profileId), stationGroup)
    }

    /**
     * Counts stations that are neither hidden nor deleted, and only browsable ones when the
     * provider supports browsable flags. A missing provider counts 0.
     */
    private fun getProviderStationCount(qualifiedPackageId: String): Int {
        val stations = _providerRegistry.getProvider(qualifiedPackageId)?.stations ?: emptyList()
        return stations.count {
            !it.isHiddenOrDeleted(null) && (!ProviderManager.isBrowsableSupported(qualifiedPackageId) || it.isBrowsable)
        }
    }

    /**
     * true deletes by tagging the stations; false restores them and may assign ranks after the
     * last visible station.
     */
    override suspend fun setStationsDelete(
        toDelete: Boolean,
        stations: List<LiveStation>,
        stationGroup: LiveTvSourcesStationGroup,
    ) {
        logInfo { "setStationsDelete() - delete: $toDelete, stations: $stations" }
        val profileId =
            _profileRegistry.getCurrentProfileId()
        val gcsStations = liveStationAdapter.toGcsStations(stations, profileId)
        if (toDelete) {
            deleteStations(gcsStations, stationGroup)
        } else {
            restoreStations(gcsStations)
        }
    }

    /**
     * Providers are ordered by the rank of a second registry lookup by providerId; a null rank
     * sorts first. A missing banner URL becomes "".
     */
    override suspend fun getProviderFiltersForCustomStationGroup(): List<LiveStationFilter.Provider> {
        logInfo { "getProviderFiltersForCustomStationGroup()" }
        val profileId =
            _profileRegistry.getCurrentProfileId()
        return _providerRegistry.getAllProvidersForProfile(profileId)
            .sortedBy { _providerRegistry.getProvider(it.providerId)?.rank }
            .map { provider ->
                val bannerUrl = provider.providerBannerUrl ?: ""
                LiveStationFilter.Provider(
                    inputId = provider.providerId,
                    displayName = provider.displayName,
                    count = getProviderStationCount(provider.providerId),
                    logoUri = bannerUrl,
                )
            }
    }

    /**
     * Writes ranks for imported stations in the given order, counted from 0, under the group's id.
     * Favorites among them are also appended after the current last favorite ranks. Example: last
     * favorite rank 2 and the import [X fav, Y, Z fav] give X favorite 3, Z favorite 4, and group
     * ranks X0, Y1, Z2.
     */
    override suspend fun importStationPreferences(
        stationGroup: LiveTvSourcesStationGroup,
        stations: List<LiveStation>,
    ) {
        logInfo { "importStationPreferences() - stations: $stations" }
        val profileId =
            _profileRegistry.getCurrentProfileId()

        val importedPreferences =
            liveStationAdapter.toGcsStations(stations, profileId)

        // Last rank in the favorite group
        val maxRank = userStationPreferenceDao.queryLastUserRank("favorite")
        // Int.MAX_VALUE from the DAO means no favorite ranks yet, so numbering starts at 0.
        var favoriteUserRank = if (maxRank == Int.MAX_VALUE) -1 else maxRank

        // Last original rank in the favorite group
        val originalRank =
            userStationPreferenceDao.queryLastUserRank("original_rank_favorite")
        var originalFavoriteGroupUserRank = if (originalRank == Int.MAX_VALUE) -1 else originalRank

        // Only the imported stations are ranked under the group; other stations of the group keep
        // their stored ranks.
        var nextUserRank = 0
        // stationGroup is passed as null, so the input id for invalidation comes from the first
        // imported station.
        applyPreferenceForStations(
            operation = { gcsStation, builder ->
                val ranks = gcsStation.userRankMap.toMutableMap()
                if (gcsStation.isFavorite) {
                    ranks["favorite"] = ++favoriteUserRank
                    ranks["original_rank_favorite"] = ++originalFavoriteGroupUserRank
                }
                ranks[stationGroup.qualifiedPackageId] = nextUserRank++
                builder.userRankMap(ranks)
            },
            station = importedPreferences,
            stationGroup = null,
            updateSTB = {
                invalidateFavorites()
                invalidateRanked()
                invalidateProfileStationList()
            },
        )
    }

    /**
     * An empty list returns at once. NUMBER uses the group's user ranks when any station has one,
     * else the original channel number. CUSTOM is sorted by user rank only for the favorite group;
     * other CUSTOM groups and any other order keep the incoming order.
     */
    private fun List<Station>.getSortedStationList(
        sortOrder: LiveTvSourcesStationGroup.SortOrder,
        inputId: String,
    ): List<Station> {
        logInfo { "getSortedStationList() - stations: $this" }
        var result = this
        if (isEmpty()) return emptyList()

        when (sortOrder) {
            LiveTvSourcesStationGroup.SortOrder.ALPHABETICAL -> {
                logInfo { "Sorted by STATION_NAME: $this" }
                result = this.sortedWith(StationComparator.STATION_NAME_COMPARATOR)
            }
            LiveTvSourcesStationGroup.SortOrder.NUMBER -> {
                logInfo { "Sorted by STATION_NUMBER: $this" }

                // One ranked station is enough to switch the whole group to rank order.
                if (this.any { it.userRankMap[inputId] != null }) {
                    logInfo { "Sorted by STATION_USER_RANK: $this" }
                    this.sortedWith(StationComparator.STATION_USER_RANK_COMPARATOR)
                    // The comparator is keyed by inputId, so only the rank stored for this group
                    // decides the order.
                    result = this.sortedWith(StationComparator.CustomStationGroupUserRankComparator(inputId))
                } else {
                    logInfo { "Did not sort by STATION_USER_RANK: $this" }
                    result = this.sortedWith(StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR)
                }
            }
            LiveTvSourcesStationGroup.SortOrder.CUSTOM -> {
                // Only the favorite group has its CUSTOM order stored as user ranks under the
                // "favorite" key.
                if (inputId == "favorite") {
                    result = this.sortedWith(StationComparator.CustomStationGroupUserRankComparator(inputId))
                }
            }
            else -> {
            }
        }

        return result
    }

    /**
     * The when is exhaustive over the sealed filter types; All returns the list unchanged,
     * including deleted and hidden stations.
     */
    private fun List<Station>.filterBy(sortFilter: DataSourceFilter): List<Station> {
        return when (sortFilter) {
            is DataSourceFilter.All -> this

            is DataSourceFilter.Attribute -> {
                filterByAttribute(this, sortFilter)
            }

            is DataSourceFilter.Genre -> {
                filterByGenre(this, sortFilter)
            }

            is DataSourceFilter.Provider -> {
                filterByProvider(this, sortFilter)
            }
        }
    }

    /**
     * A DELETED tag is ignored for stations whose playback input is in lcnEnforcedInputIds, so
     * such stations count as present for every filter and for the LiveStation deleted flag.
     */
    private fun isStationDeleted(station: Station): Boolean {
        return station.isDeleted && !lcnEnforcedInputIds.contains(station.playbackInputId)
    }
}
