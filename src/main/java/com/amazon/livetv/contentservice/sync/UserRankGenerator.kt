package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.google.common.collect.LinkedListMultimap

internal open class UserRankGenerator constructor(private val userStationPreferenceDao: UserStationPreferenceDao) {
    /**
     * Generates the next favorite user rank and updates the entitled station with a 'favorite' preference
     *
     * @param toUpdate: The station which we update with a favorite user rank.
     * @param stationRegistry: the station registry.
     * @return the station with updated preferences.
     */
    open fun generateFavoriteUserRank(toUpdate: Station, stationRegistry: IStationRegistry): Station =
            generateFavoriteUserRanks(listOf(toUpdate), stationRegistry)[0]

    /**
     * Gives stations without a stored preference the next user ranks of their input and stores these preferences
     *
     * @param toUpdate: The metadata which we might update with a user rank.
     * @param profileId: the current profile id.
     */
    open fun updateProviderUserRank(
            toUpdate: List<StationMetadata>,
            profileId: String
    ) {
        // LinkedListMultimap keeps insertion order per key, so ranks follow the order of toUpdate.
        val inputIdsToStations = LinkedListMultimap.create<String, StationMetadata>()

        // get all previous preference items
        val stationsPreferences = userStationPreferenceDao.queryAll()
        // we only have to queue stations that don't have a preference yet
        toUpdate
                .filter { station ->
                    stationsPreferences.none { station.stationKey == it.id.baseKey.stationKey }
                }.forEach { station ->
                    inputIdsToStations.put(station.playbackInputId, station)
                }

        val allStationPrefList = mutableListOf<UserStationPreference>()
        // Ranks continue per input. An input whose last stored rank is 4 and has three new
        // stations assigns 5, 6 and 7. An input with no ranked stations yet, which the query
        // reports as Int.MAX_VALUE, gets no preferences here, so its stations stay unranked.
        inputIdsToStations.keySet().forEach { inputId ->
            val lastRank = userStationPreferenceDao.queryLastUserRank(inputId)

            // the query returns Int.MAX_VALUE when there weren't any previously ranked stations
            // this never returns null
            if (lastRank != Int.MAX_VALUE) {
                val stationList = inputIdsToStations.get(inputId)
                var currentRank = lastRank
                val preferences =
                        stationList.mapNotNull { station ->
                            val preferenceKey = UserStationPreference.BaseKey(station.stationKey, station.playbackInputId)

                            UserStationPreference.getDefault(preferenceKey.stationKey, preferenceKey.source, profileId)
                                    .toBuilder()
                                    // update the user rank with the next one after the last rank
                                    .userRankPut(StationRank(inputId, ++currentRank))
                                    .build()
                        }

                allStationPrefList.addAll(preferences)
            }
        }

        // One write covers every input and is made even when the list is empty.
        userStationPreferenceDao.updatePreferences(allStationPrefList)
    }

    /**
     * Generates the next favorite user ranks and updates the entitled stations with a 'favorite' preference
     *
     * @param toUpdate: A list of stations which we update with a favorite user rank.
     * @param stationRegistry: the station registry.
     * @return a list of stations with updated preferences.
     */
    open fun generateFavoriteUserRanks(
            toUpdate: List<Station>,
            stationRegistry: IStationRegistry
    ): List<Station> {
        // this is the special input id favorites have for ranking
        val favoritesInputId = StationTag.FAVORITE.value
        // Favorites share one rank sequence across all inputs. A stored last rank of 2 with two
        // stations assigns 3 and 4.
        var lastRank = userStationPreferenceDao.queryLastUserRank(favoritesInputId)

        // no favorites are stored -> start with 0
        if (lastRank == Int.MAX_VALUE) lastRank = -1

        // Ranks are assigned in list order and the result keeps that order. This method only
        // returns the updated stations and stores no preferences itself.
        return toUpdate.mapTo(ArrayList()) { station ->
            // Either clone the one we already have, or generate the preference
            val preference =
                    station.toPreferenceBuilder()
                            // update the user rank with the next
                            .userRankPut(StationRank(favoritesInputId, ++lastRank))
                            .build()

            station
                    .toBuilder()
                    // replace the preference (or add it if this one is new)
                    .stationPreference(preference)
                    .build()
        }
    }
}
