/*
 * Converts live TV station records into content-service Station objects, one per input in the same
 * order, or an empty list if a key can't be resolved. Each Station pairs StationMetadata (uid,
 * playback input id, TIF channel id) with a UserStationPreference built from the station's flags,
 * custom group tags, user ranks and last tune time. The station key and hashed key come from the
 * LiveStation when non-empty, otherwise from the registry template found by TIF id, and the
 * registry is obtained through dagger's Lazy.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.station.UserStationPreference
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

import dagger.Lazy

/**
 * Live TV Implementation of [LiveStationAdapter].
 * @param stationRegistry registry used to look up station templates by TIF id
 */
class LiveStationAdapterImpl(
    private val stationRegistry: Lazy<StationRegistry>
) : LiveStationAdapter {

    override fun toGcsStations(
        liveStations: List<LiveStation>,
        profileId: String
    ): List<Station> {
        logInfo { "toGcsStations() - Converting ${liveStations.size} LiveStations to GcsStations" }

        return liveStations.map { liveStation ->
            val stationData =
                StationMetadata.builder()
                    .uid(liveStation.id.toLong())
                    .playbackInputId(liveStation.playbackInputId)
                    .tifChannelId(liveStation.tifId)
                    .build()

            val tags = mutableSetOf<StationTag>()

            // Deleted stations get the HIDDEN tag too, so isHidden=false with isDeleted=true still
            // yields {HIDDEN}.
            if (liveStation.isHidden || liveStation.isDeleted) {
                tags.add(StationTag.HIDDEN)
            }
            if (liveStation.isFavorite) {
                tags.add(StationTag.FAVORITE)
            }
            if (liveStation.isLocked) {
                tags.add(StationTag.LOCKED)
            }

            // Each custom group id becomes a tag through StationTag.fromValue; because tags is a
            // set, a duplicate id or a repeat of a flag tag adds nothing.
            liveStation
                .customStationGroupIds
                .forEach {
                    val customStationGroup = StationTag.fromValue(it)
                    tags.add(customStationGroup)
                }
            // The lookup runs even when both keys are already present on the station, and yields
            // null when the registry has no template for this TIF id.
            val stationTemplate = stationRegistry.get().getByTifId(liveStation.tifId)

            // A missing key on any station aborts the whole conversion
            val stationKey = liveStation.stationKey.ifEmpty {
                stationTemplate?.stationKey
                    ?: run {
                        logError { "toGcsStations() - Unable to retrieve stationKey for station tifId: ${liveStation.tifId}" }
                        // This return is non-local: it leaves toGcsStations itself from inside the
                        // inline map lambda and discards stations already converted.
                        return emptyList()
                    }
            }
            // The hashed key falls back the same way: an empty own value uses the template's, and
            // a null template or key aborts.
            val hashedKey = liveStation.hashedKey.ifEmpty {
                stationTemplate?.hashedKey
                    ?: run {
                        logError { "toGcsStations() - Unable to retrieve hashedKey for station tifId: ${liveStation.tifId}" }
                        return emptyList()
                    }
            }
            // The preference starts from the default for this key, source and profile, and the
            // builder then replaces its tags, ranks, last tune time and hashed key.
            val stationPref =
                UserStationPreference.getDefault(
                    stationKey = stationKey,
                    source = liveStation.playbackInputId,
                    profileId = profileId,
                ).toBuilder()
                    .tags(tags)
                    .userRanks(
                        liveStation.userRanks
                            .map {
                                // Each userRanks entry becomes one StationRank from that entry's
                                // key and value.
                                StationRank(it.key, it.value)
                            }.toMutableSet(),
                    )
                    .lastTuneTime(liveStation.lastTunedTime)
                    .hashedKey(hashedKey)
                    .build()

            Station.builder()
                .stationData(stationData)
                .stationPreference(stationPref)
                .build()
        }
    }
}
