/*
 * Hides or shows every station whose playback input id matches a provider id, driven by a URI
 * carrying providerId and hideAll query parameters. resolveModel parses the URI and hands off to
 * hideStation, which calls updateStations and logs the outcome. updateStations sends the bulk
 * change to the customization repository, rebuilds the tags of each station whose hidden state
 * differs from the target, notifies ContentResolver observers, may schedule a bulk preference
 * sync, stores the new preferences and posts debounced invalidations. The returned ModelList
 * carries the URIs of the changed stations.
 */
package com.amazon.livetv.contentservice.resolver

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import com.amazon.livetv.contentservice.model.BaseModel
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.ModelList
import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler
import com.amazon.livetv.contentservice.tifextension.`TifExtensionContract$Channels`
import com.amazon.livetv.contentservice.utils.StationTagUtil
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import dagger.Lazy

class ProviderStationsShowHideUpdate(
    private val _stationRegistry: Lazy<IStationRegistry>,
    private val userStationDao: UserStationPreferenceDao,
    private val invalidator: Invalidator,
    private val stationPreferenceScheduler: StationPreferenceScheduler,
    private val contentResolver: ContentResolver,
    private val stationCustomizationRepository: StationCustomizationRepository
) : UriResolver {

    /**
     * Resolved through dagger Lazy, so the registry is created on first access and the same
     * instance is returned on later reads.
     */
    private val stationRegistry
        get() = _stationRegistry.get()

    override fun resolveModel(modelUri: GordonUri): BaseModel {
        // String?.toBoolean() is true only for "true" in any letter case, so a missing or any
        // other value means show rather than hide.
        val hideAll: Boolean = modelUri.getQueryParameter("hideAll").toBoolean()
        val providerId = modelUri.getQueryParameter("providerId")

        // Rejected before any station or repository is touched, so a bad URI changes nothing.
        if (providerId.isNullOrEmpty()) {
            logError { "ProviderId is undefined." }
            throw IllegalArgumentException("ProviderId must contain a valid value.")
        }

        // Only stations whose state actually changed end up here; an unknown provider gives an
        // empty array rather than an error.
        val stationIdList: List<String> = hideStation(hideAll, providerId)
        return ModelList(
            modelUri.toString(),
            -1L,
            "",
            stationIdList.toTypedArray()
        )
    }

    fun hideStation(hide: Boolean, providerId: String): List<String> {
        val stationIdList: List<String> =
            updateStations(providerId, hide).map(Station::getUri)

        val logString = if (hide) "Hidden" else "made Visible."

        logInfo { "Stations of provider [$providerId] has been $logString." }
        return stationIdList
    }

    /**
     * Hiding adds HIDDEN and drops FAVORITE, while showing only drops HIDDEN, so a favorite
     * removed by hiding is not restored. Example: tags {FAVORITE} become {HIDDEN} on hide and then
     * {} on show.
     */
    private fun getNewStationTags(station: Station, hide: Boolean): Set<StationTag> {
        return if (hide) {
            station.tags.plus(StationTag.HIDDEN).minus(StationTag.FAVORITE)
        } else {
            station.tags.minus(StationTag.HIDDEN)
        }
    }

    private fun updateStations(providerId: String, hide: Boolean): List<Station> {
        // Matching is exact equality between the station's playback input id and the provider id.
        val stationList = stationRegistry.getStations().filter { station ->
            station.playbackInputId == providerId
        }

        if (stationList.isEmpty()) {
            logError { "No stations exists for given provider id $providerId" }
            return emptyList()
        }

        // Receives the whole matched list, including stations already in the requested state, and
        // runs before the per-station filtering below.
        stationCustomizationRepository.bulkHideAllStations(stationList, hide)

        // Keyed by station URI, these hold the before and after versions of only those stations
        // whose isHidden result really flipped, and feed the sync decision.
        val preOOBMap = mutableMapOf<String, Station>()
        val postOOBMap = mutableMapOf<String, Station>()

        val updatedStationList = mutableListOf<Station>()
        val userStationPrefs = mutableListOf<UserStationPreference>()
        val notificationUris = mutableSetOf<Uri>()

        stationList.filter { station ->
            // Filtering out stations whose current state is same as the new state
            station.isHidden(null) != hide
        }.forEach { s ->
            val newTags = getNewStationTags(s, hide)
            // The new tags pass through their string form and back into a set before being stored
            // on the preference.
            val stationPreference = s.toPreferenceBuilder()
                .tags(
                    StationTagUtil.getTagSet(
                        StationTagUtil.getTagString(
                            newTags
                        )
                    )
                ).build()
            val newStation =
                s.toBuilder().stationPreference(stationPreference).build()
            // Rechecked on the built station, so only a hidden state read back from the new
            // preference counts as a flip.
            if (newStation.isHidden(null) != s.isHidden(null)) {
                preOOBMap[s.getUri()] = s
                postOOBMap[newStation.getUri()] = newStation
            }
            updatedStationList.add(newStation)
            userStationPrefs.add(stationPreference)

            // Collected in a set, so identical notification URIs are sent only once.
            notificationUris.add(getNotificationUri(s))
        }

        logInfo { "Notifying ContentResolver of preference change with URIs $notificationUris" }
        if (notificationUris.isNotEmpty()) {
            // API 30 and later accept the whole collection in one notifyChange call with flags 0;
            // older releases need one call per URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentResolver.notifyChange(notificationUris, null, 0)
            } else {
                for (uri in notificationUris) {
                    contentResolver.notifyChange(uri, null)
                }
            }
        }

        if (stationPreferenceScheduler.isSyncRequired(preOOBMap, postOOBMap)) {
            stationPreferenceScheduler.scheduleBulkSyncJob()
        }

        // All changed preferences are written in one call; when no station changed, the list is
        // empty.
        userStationDao.updatePreferences(userStationPrefs)

        // Post invalidation messages debounced
        invalidator.invalidateDebounced(
            UriContract.buildStationGroup(
                StationGroup.GroupType.STATION_SOURCE,
                providerId,
                false
            )
        )
        invalidator.invalidateDebounced("livetv://station/list/profile/update")
        return updatedStationList
    }

    /**
     * Built from the station's TIF channel id, and public so callers can reach the same URI.
     */
    fun getNotificationUri(station: Station): Uri =
        `TifExtensionContract$Channels`.buildFavoriteHideNotificationUri(station.tifChannelId)
}
