package com.amazon.livetv.contentservice.station

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao
import com.amazon.livetv.contentservice.provider.ProviderTag
import java.util.stream.Collectors

internal class HiddenProviderUseCaseImpl(
  private val gcsUserProviderPreferenceDao: GcsUserProviderPreferenceDao,
) : HiddenProviderUseCase {

  override fun getStationsToHide(stations: Collection<StationMetadata>): List<UserStationPreference> {
    // A station matches when its playbackInputId equals a hidden providerId. Each profile hiding
    // that provider gets its own entry: two profiles hiding one provider shared by three stations
    // yield six preferences.
    return buildHiddenProviderMap()
      .flatMap { (profileId, hiddenProviderIds) ->
        stations
          .filter { hiddenProviderIds.contains(it.playbackInputId) }
          .map { profileId to it }
      }
      .toList()
      .onEach { (profile, station) ->
        // Describes the station being hidden; the message is built but not emitted.
        val message = { "Hiding station [${station.stationKey}] for [$profile]." }
      }
      .map {
        val (profileId, station) = it
        // The key combines stationKey, playbackInputId and profileId, so the same station hidden
        // for different profiles stays distinct.
        UserStationPreference.Builder()
          .id(
            UserStationPreference.Key(
              baseKey = UserStationPreference.BaseKey(station.stationKey, station.playbackInputId),
              profileId = profileId
            )
          )
          .tagPut(StationTag.HIDDEN)
          .build()
      }
      .toList()
  }

  /**
   * Calls GCS to get all the user provider preferences.
   *
   * IMPORTANT NOTE: This returns data grouped by [profileId]
   *
   * @return Map of [profileId] to the provider IDs of its preferences which contain a hidden tag
   */
  private fun buildHiddenProviderMap(): Map<String, Set<String>> {
    // Collecting into a Set per profile drops duplicate hidden providerIds. Profiles with no
    // hidden provider are absent from the map.
    return gcsUserProviderPreferenceDao
      .getAllUserProviderPreferences()
      .stream()
      .filter { it.tags.contains(ProviderTag.HIDDEN) }
      .map { it.profileId to it.providerId }
      .collect(Collectors.toList())
      .groupBy({ it.first }, { it.second })
      .mapValues { it.value.toSet() }
  }
}
