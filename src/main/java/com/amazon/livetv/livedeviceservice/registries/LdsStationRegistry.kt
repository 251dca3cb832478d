/*
 * Converts the device's own station records into the content-service Station model and serves them
 * per profile from in-memory caches. A per-profile list cache is filled by loading stations from
 * StationRepository and passing them through toGcsStations and toGcsStation. Those two methods
 * merge favorite-group copies, channel extensions, tags, attributes and ranks. Four lookup caches,
 * keyed by uid, TIF id, URI and Amazon id, are each built lazily from that list, so they must be
 * invalidated whenever the list changes. The tag-update methods either write a rebuilt list back
 * and drop the lookup caches, or call clear(), which empties everything so the next read reloads
 * from the repository.
 */
package com.amazon.livetv.livedeviceservice.registries

import com.amazon.livetv.contentservice.db.entities.ChannelExtension
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.station.TifStationId
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper
import com.amazon.livetv.contentservice.utils.StationNumberUtil
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao
import com.amazon.livetv.livedeviceservice.model.StationRank
import com.amazon.livetv.livedeviceservice.repositories.StationRepository
import com.amazon.livetv.livedeviceservice.utility.StationKeyHelper
import com.amazon.livetv.livedeviceservice.utility.getFullyQualifiedPackageId
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import dagger.Lazy
import java.util.Collections
import java.util.LinkedHashSet
import com.amazon.livetv.livedeviceservice.model.Station as LdsStation

class LdsStationRegistry(
    private val _profileRegistry: Lazy<ProfileRegistry>,
    private val tvContractDataSource: TvContractDataSource,
    private val stationKeyHelper: StationKeyHelper,
    private val stationRepository: StationRepository,
    private val channelExtensionDao: ChannelExtensionDao
) : IStationRegistry {
    /**
     * Resolved through the Lazy on every access, so each lookup uses whatever profile is current
     * at call time.
     */
    private val profileRegistry: ProfileRegistry
        get() = _profileRegistry.get()

    /**
     * Source of truth for every lookup cache: the loader fetches all stations for the profile,
     * with a null second argument, and converts them. The builder sets no expiry or size limit, so
     * entries stay until they are invalidated or overwritten.
     */
    private val stationsForProfileCache =
        CacheBuilder.newBuilder().build<String, List<Station>>(
            CacheLoader.from { profileId: String ->
                toGcsStations(
                    stationRepository.getAllStations(
                        profileId,
                        null
                    ), profileId
                )
            }
        )

    /**
     * Derived from the profile list. If two stations share a uid, associateBy keeps the later one.
     */
    private val stationsByUidCache =
        CacheBuilder.newBuilder().build<String, Map<Long, Station>>(
            CacheLoader.from { profileId: String ->
                stationsForProfileCache.get(profileId)
                    .associateBy { station -> station.uid }
            }
        )

    /**
     * Stations whose tifChannelId is 0 or negative are left out. A null or unparsable contentId
     * converts to 0, so such stations are never found by TIF id.
     */
    private val stationsByTifCache =
        CacheBuilder.newBuilder().build<String, Map<Long, Station>>(
            CacheLoader.from { profileId: String ->
                stationsForProfileCache.get(profileId)
                    .filter { station -> station.tifChannelId > 0 }
                    .associateBy { station -> station.tifChannelId }
            }
        )

    private val stationsByUriCache =
        CacheBuilder.newBuilder().build<String, Map<String, Station>>(
            CacheLoader.from { profileId: String ->
                stationsForProfileCache.get(profileId).associateBy { it.uri }
            }
        )

    /**
     * Stations with a null amazonId are dropped before keying, so the map holds only real Amazon
     * ids, and for a duplicated id the last station wins.
     */
    private val stationsByAmzIdCache =
        CacheBuilder.newBuilder().build<String, Map<String, Station>>(
            CacheLoader.from { profileId: String ->
                stationsForProfileCache.get(profileId)
                    .filter { station -> station.amazonId != null }
                    .associateBy { station -> station.amazonId ?: "" }
            }
        )

    override fun getStations(): List<Station> {
        val currentProfile = profileRegistry.getCurrentProfileId()
        return getStationsForProfile(currentProfile)
    }

    /**
     * Not cached: it queries the repository and converts the result on every call, so it reflects
     * repository state rather than the tag edits held in the list cache.
     */
    fun getStationsByGenre(epgGenres: EpgGenres): List<Station> {
        val currentProfile = profileRegistry.getCurrentProfileId()
        return toGcsStations(stationRepository.getStationsByGenre(currentProfile, epgGenres), currentProfile)
    }

    override fun getStationsForProfile(profileId: String): List<Station> {
        return stationsForProfileCache.get(profileId)
    }

    override fun getByUri(uri: String): Station? {
        val currentProfile = profileRegistry.getCurrentProfileId()
        return getByUriForProfile(uri, currentProfile)
    }

    fun getByUriForProfile(uri: String, profileId: String): Station? {
        return stationsByUriCache.get(profileId)[uri]
    }

    override fun getByUris(uris: Collection<String>): List<Station> {
        val currentProfile = profileRegistry.getCurrentProfileId()
        return getByUrisForProfile(uris, currentProfile)
    }

    /**
     * Keeps the order of the requested URIs and silently drops any URI with no station, so the
     * result can be shorter than the input.
     */
    override fun getByUrisForProfile(
        uris: Collection<String>,
        profileId: String
    ): List<Station> {
        val cachedMap = stationsByUriCache.get(profileId)
        return uris.mapNotNull { uri -> cachedMap[uri] }
    }

    override fun getByTifId(tifId: Long): Station? {
        return stationsByTifCache.get(profileRegistry.getCurrentProfileId())[tifId]
    }

    override fun getByUid(uid: Long): Station? {
        return stationsByUidCache.get(profileRegistry.getCurrentProfileId())[uid]
    }

    override fun getByAmzId(amzId: String): Collection<Station> {
        // Yields a list of zero or one station, since the lookup map holds one station per Amazon
        // id.
        return listOfNotNull(stationsByAmzIdCache.get(profileRegistry.getCurrentProfileId())[amzId])
    }

    override fun getAllAmzIds(): Collection<String> {
        // Returns the live key set of the cached map, so a caller sees only ids from the last time
        // that cache was loaded.
        return stationsByAmzIdCache.get(profileRegistry.getCurrentProfileId()).keys
    }

    override fun size(): Int {
        return getStations().size
    }

    override fun getNonEnhancedIdCsv(): String {
        // Joins the TIF ids of stations that are not Amazon-enhanced; for example, ids 12 and 34
        // give "12,34", and no such stations give an empty string.
        return getStations().filter { !it.isAmazonEnhanced }.joinToString(",") { it.tifChannelId.toString() }
    }

    override fun registerListener(listener: StationRegistry.StationCacheChangeListener) {
        TODO("Not yet implemented")
    }

    override fun deregisterListener(listener: StationRegistry.StationCacheChangeListener) {
        TODO("Not yet implemented")
    }

    /**
     * Drops the list cache, every lookup cache and the repository state together, so the next read
     * of any lookup reloads through getAllStations.
     */
    fun clear() {
        stationsForProfileCache.invalidateAll()
        stationsByTifCache.invalidateAll()
        stationsByUidCache.invalidateAll()
        stationsByUriCache.invalidateAll()
        stationsByAmzIdCache.invalidateAll()
        stationRepository.clear()
    }

    /**
     * Treats tags as the complete desired tag set for one station. Each StationTag present in it
     * is added and each absent one is removed. A newly added FAVORITE also gets the next favorite
     * rank, and removing FAVORITE drops that rank. If no station has this TIF id, everything is
     * cleared instead.
     */
    fun updateCachedTags(tuneId: Long, tags: Set<StationTag>) {
        val stationsMap = stationsForProfileCache.get(profileRegistry.getCurrentProfileId()).toMutableList()
        val index = stationsMap.indexOfFirst { it.tifChannelId == tuneId }
        if (index != -1) {
            // The updated station is built from the existing preference and metadata and then
            // stored at the same index in place of the old object.
            val newStation = Station.builder()
                .stationPreference(stationsMap[index].userStationPreference.toBuilder().build())
                .stationData(stationsMap[index].stationMetadata)
                .build()
            val stationTags = newStation.tags
            for (tag in StationTag.values()) {
                if (tags.contains(tag)) {
                    if (tag == StationTag.FAVORITE) {
                        // Only a station not yet tagged FAVORITE gets a rank, so re-applying the
                        // favorite tag keeps its existing position; if the tag set is null,
                        // nothing is added.
                        if (stationTags?.contains(tag) == false) {
                            stationTags.add(tag)
                            val rank = getNextRankForFavoriteGroup(stationsMap)
                            logInfo { "Assigning favorite Rank as $rank for tifId : $tuneId" }
                            newStation.userRankMap?.put(FAVORITE, rank)
                        }
                    } else {
                        stationTags?.add(tag)
                    }

                } else {
                    stationTags?.remove(tag)
                    if (tag == StationTag.FAVORITE) {
                        newStation.userRankMap?.remove(FAVORITE)
                    }
                }
            }
            stationsMap[index] = newStation
            // Written back under the current profile; the lookup caches are dropped next so that
            // they rebuild from this edited list instead of the old one.
            stationsForProfileCache.put(profileRegistry.getCurrentProfileId(), stationsMap)
            stationsByTifCache.invalidateAll()
            stationsByUidCache.invalidateAll()
            stationsByUriCache.invalidateAll()
            stationsByAmzIdCache.invalidateAll()
        } else {
            clear()
        }
    }


    /**
     * Adds or removes one tag on every station whose TIF id is in tifIds. Newly favorited stations
     * get consecutive ranks in list order. For example, if the highest existing favorite rank is
     * 4, three matches get 5, 6 and 7.
     */
    fun updateCachedTagForStationList(tifIds: Set<Long>, tag: StationTag, needToAdd: Boolean) {
        val stationsMap = stationsForProfileCache.get(profileRegistry.getCurrentProfileId()).toMutableList()
        val indices = stationsMap.withIndex().filter { tifIds.contains(it.value.tifChannelId) }.map { it.index }
        // When this call is not adding FAVORITE, rank stays at -1 and is never read.
        var rank = if (tag == StationTag.FAVORITE && needToAdd) getNextRankForFavoriteGroup(stationsMap) else -1
        // Any mismatch between the matched stations and the requested ids, such as an id with no
        // cached station, abandons the edit and clears every cache, forcing a full reload.
        if (indices.size != tifIds.size) {
            clear()
        } else {
            indices.forEach { index ->
                val updatedStation = Station.builder()
                    .stationPreference(stationsMap[index].userStationPreference.toBuilder().build())
                    .stationData(stationsMap[index].stationMetadata).build()
                val stationTags = updatedStation.tags
                if (needToAdd) {
                    if (tag == StationTag.FAVORITE) {
                        updatedStation.userRankMap?.put(FAVORITE, rank)
                        logInfo { "Added Favorite tag for Station : ${updatedStation.tifChannelId} with rank : $rank" }
                        rank++
                    }
                    stationTags?.add(tag)
                } else {
                    if (tag == StationTag.FAVORITE) {
                        updatedStation.userRankMap?.remove(FAVORITE)
                        logInfo { "Removed Favorite tag for Station : ${updatedStation.tifChannelId}" }
                    }
                    stationTags?.remove(tag)
                }
                stationsMap[index] = updatedStation
            }
            // Same write-back order as updateCachedTags: replace the profile list first, then
            // invalidate the caches derived from it.
            stationsForProfileCache.put(profileRegistry.getCurrentProfileId(), stationsMap)
            stationsByTifCache.invalidateAll()
            stationsByUidCache.invalidateAll()
            stationsByUriCache.invalidateAll()
            stationsByAmzIdCache.invalidateAll()
        }
    }

    /**
     * Keeps only genre ranks and groups the resulting options by their type string, which
     * toRankingOption always sets to "genre", so the map has at most one key.
     */
    private fun toRankingOptions(
        stationRanks: Array<StationRank>
    ) = stationRanks.filterIsInstance<StationRank.Genre>()
        .map { toRankingOption(it) }
        .groupBy { it.type }

    /**
     * Takes the highest FAVORITE rank in the list and adds one; with ranks 0 and 3 it returns 4,
     * and with no favorites it returns 0.
     */
    private fun getNextRankForFavoriteGroup(stationsList: MutableList<Station>): Int {
        val maxRank = stationsList.asSequence()
            .mapNotNull { it.userRankMap?.get(FAVORITE) }
            .maxOrNull()
        return maxRank?.plus(1) ?: 0
    }

    /**
     * Splits the stations into favorite-category and other entries. When other entries exist, each
     * is swapped for its favorite copy with the same stationId. Favorite entries with no match are
     * then dropped. If every entry is a favorite, the whole list is used as given.
     */
    private fun toGcsStations(lstStations: List<LdsStation>, profileId: String): List<Station> {

        val (favGroupContent, epgGroupContent) = lstStations.partition {
          it.stationGroup?.category == FAVORITES_CATEGORY_ID
        }

        // Prefer the favorite-group copy of a station when one exists with the same station id
        val favActualContents: Map<String?, LdsStation> = favGroupContent.associateBy { it.stationId }

        val finalListToProcess =
            if (epgGroupContent.isNotEmpty()) epgGroupContent.map {
                favActualContents[it.stationId] ?: it
            }
            else lstStations

        // Channel extensions are read once per conversion and matched to each station by comparing
        // the extension id, as a string, with the station's contentId.
        val allExt = channelExtensionDao.getAllChannelExtensions()
        val extMap = allExt.associateBy { it.id.toString() }

        return finalListToProcess.map { dataItem -> toGcsStation(dataItem, profileId, extMap[dataItem.contentId]) }
    }

    /**
     * A null or non-numeric contentId gives an empty URI.
     */
    private fun getPlaybackChannelUri(contentId: String?): String {
        if (contentId == null) return ""
        val tifId = contentId.toLongOrNull() ?: return ""
        return tvContractDataSource.buildChannelUriString(TifStationId(tifId))
    }

    private fun toGcsStation(
        station: LdsStation,
        profileId: String,
        ext: ChannelExtension?
    ): Station {
        // Missing extensions or missing genre or attribute fields yield empty sets rather than
        // null, so the later set unions need no null checks.
        val extractTifExtensionGenre = ext?.genre?.let {
            TifExtensionHelper.extractTifExtensionGenre(it)
        } ?: emptySet()
        val extractTifExtensionAttrs = ext?.attribute?.let {
            TifExtensionHelper.extractTifExtensionAttributes(it)
        } ?: emptySet()
        val id = stationKeyHelper.buildStationKey(station)
        val genres = station.genres?.toMutableSet() ?: linkedSetOf()
        // The source id joins package and qualifier with a slash; it forms part of the preference
        // key, together with the station key and the profile.
        val stationSourceID: String = station.sourceGroup.packageId + "/" +
                station.sourceGroup.qualifierId

        // One merged attribute set drives both the user tags and the EPG attributes, so an
        // attribute string coming only from the extension can still produce a tag.
        val combinedSet = (station.attributes?.toSet() ?: emptySet()).plus(extractTifExtensionAttrs)
        val mappedAttrs = mapAttributeToTags(combinedSet)

        val pref = UserStationPreference.Builder()
            .id(UserStationPreference.Key(UserStationPreference.BaseKey(id, stationSourceID), profileId))
            .tags(mappedAttrs)
            .lastTuneTime(station.recentTime.toEpochMilli())
            .userRanks(
                toGcsUserRanks(
                    station.stationRanks,
                    station.sourceGroup.getFullyQualifiedPackageId()
                )
            )
            .build()

        val stationBuilder = StationMetadata.builder()
            .amazonId(station.catalogId)
            .tifChannelId(convertContentIdToTifID(station.contentId))
            .enhancedLogoUrl(station.logoUrl)
            .localLogoPath(station.localLogoPath)
            .displayName(station.displayName)
            .tifDisplayName(station.tifDisplayName)
            .displayNumber(station.displayNumber)
            .internalChannelNumber(
                station.displayNumber?.let{
                    // A station without a display number gets Double.MAX_VALUE as its internal
                    // channel number, the largest value a double can hold.
                    StationNumberUtil.getNormalizedDisplayNumber(it)
                } ?: Double.MAX_VALUE
            )

            .packageName(station.sourceGroup.packageId)
            .genres(genres)
            .providerGenres(extractTifExtensionGenre)
            .attrs(buildStationAttributes(combinedSet))
            .uid(station.stationId.toLong())
            .playbackDeepLinkUri(station.playbackDeeplinkUri)
            .barkerChannelId(station.barkerId?.toLong() ?: -1)
            .rankingOptions(toRankingOptions(station.stationRanks))
            .stationKey(id)
            .expirationTime(-1)
            .playbackInputId(station.sourceGroup.getFullyQualifiedPackageId())
            .playbackChannelUri(getPlaybackChannelUri(station.contentId))
            .channelType(station.channelType)
            .serviceType(station.serviceType)
        return Station(pref, stationBuilder.build())
    }

    /**
     * Both a null and a non-numeric contentId give 0; only the non-numeric case is logged.
     */
    private fun convertContentIdToTifID(contentId: String?): Long {
        return try {
            contentId?.toLong() ?: 0
        } catch (e: NumberFormatException) {
            logWtf { "Cannot convert contentId to TifId for input: $contentId" }
            0
        }
    }

    /**
     * Keeps only strings that match an EpgStationAttribute value. The result follows the enum's
     * declaration order, not the input order, and unmatched strings are ignored.
     */
    private fun buildStationAttributes(strings: Set<String>): Set<EpgStationAttribute> {
        val epgAttributes = LinkedHashSet<EpgStationAttribute>()
        if (strings.isNotEmpty()) {
            for (value in EpgStationAttribute.values()) {
                if (strings.contains(value.value)) {
                    epgAttributes.add(value)
                }
            }
        }
        return epgAttributes
    }

    /**
     * Like buildStationAttributes but for StationTag, with the same enum-order result and the same
     * handling of unmatched strings.
     */
    private fun mapAttributeToTags(strings: Set<String>): MutableSet<StationTag> {
        val tags = linkedSetOf<StationTag>()
        if (strings.isNotEmpty()) {
            for (value in StationTag.values()) {
                if (strings.contains(value.value)) {
                    tags.add(value)
                }
            }
        }
        // Wrapped so the returned set is thread-safe
        return Collections.synchronizedSet(tags)
    }

    /**
     * Only genre ranks reach this from toRankingOptions, which filters first; any other subtype
     * would throw.
     */
    private fun toRankingOption(stationRank: StationRank): RankingOption {
        return when (stationRank) {
            is StationRank.Genre -> RankingOption(
                "genre",
                stationRank.genreType,
                stationRank.rank.toInt()
            )

            else -> throw IllegalArgumentException("Unsupported ranking option")
        }
    }

    /**
     * Turns a user rank into a content-service rank. A rank in group "1" is keyed by the favorite
     * constant, and any other group is keyed by the fully qualified package id. Non-user ranks
     * throw, though toGcsUserRanks filters them out first.
     */
    private fun toGcsStationRank(
        stationRank: StationRank,
        pfqId: String
    ): com.amazon.livetv.contentservice.station.StationRank =
        when (stationRank) {
            is StationRank.User -> {
                if (stationRank.groupId == FAVORITE_GROUP_ID)
                    com.amazon.livetv.contentservice.station.StationRank(
                        FAVORITE,
                        stationRank.rank.toInt()
                    )
                else com.amazon.livetv.contentservice.station.StationRank(
                    pfqId,
                    stationRank.rank.toInt()
                )
            }

            else -> throw IllegalArgumentException("Unsupported station rank")
        }

    private fun toGcsUserRanks(stationRanks: Array<StationRank>, pfqId: String):
            MutableSet<com.amazon.livetv.contentservice.station.StationRank> {
        return stationRanks.filterIsInstance<StationRank.User>()
            .map { toGcsStationRank(it, pfqId) }.toMutableSet()
    }

    /**
     * FAVORITE is the rank key in userRankMap, FAVORITE_GROUP_ID picks the user-rank group that
     * maps to it, and FAVORITES_CATEGORY_ID is the station-group category used when merging
     * favorite copies.
     */
    companion object {
        private const val FAVORITE = "favorite"
        private const val FAVORITE_GROUP_ID = "1"
        private const val FAVORITES_CATEGORY_ID = "favorite"
    }
}
