package com.amazon.livetv.contentservice.station

import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import kotlinx.coroutines.flow.Flow

/**
 * Update notifications emit Unit and carry no station data, so collectors call
 * sortAndFilterStations again to read the changed list.
 */
interface SortOnNowRowStationUseCase {
  /**
   * Call service to get the list of stations based on [profileId], then filter stations
   * using the predicate, if given, else use station preferences with [feature] of [profileId]
   * sort stations and return.
   *
   * @param feature Which feature to use to look at [profileId]'s preferences.
   * @param profileId The profile ID for which this query should be executed.
   * @param predicate An optional predicate to further filter the list of stations returned in
   * addition to using station preferences.
   * @return A list of stations
   */
  fun sortAndFilterStations(
    feature: CxFeature,
    profileId: String,
    predicate: ((Station) -> Boolean)? = null
  ): List<Station>

  /**
   * Caller is interested in getting notification when the data has been updated.
   *
   * @return a Flow that emits whenever data is updated in the database.
   */
  val updateNotifications: Flow<Unit>
}
