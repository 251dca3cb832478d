package com.amazon.livetv.contentservice.station

/**
 * Returns one entry per profile and matching station pair, so it is empty when no profile hides
 * any provider.
 */
internal interface HiddenProviderUseCase {
  /**
   * Look up all the profile's whose provider preferences include a hidden tag(s).
   * Lookup all the stations associated with those hidden provider preference tag(s) &
   * build a list of station preferences for all the hidden stations.
   *
   * @param stations Collection of all available stations.
   * @return A flat list of [UserStationPreference]s for stations to be hidden.
   */
  fun getStationsToHide(stations: Collection<StationMetadata>): List<UserStationPreference>
}
