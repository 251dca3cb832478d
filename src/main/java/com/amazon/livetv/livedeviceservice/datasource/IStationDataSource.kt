package com.amazon.livetv.livedeviceservice.datasource

import com.amazon.livetv.livedeviceservice.model.ProgramWindow
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationList
import com.amazon.livetv.livedeviceservice.model.StationPage

/**
 * Abstracts access to the station list.
 */
interface IStationDataSource {
    /**
     * Gets stations.
     *
     * @param catalogId input param for the station catalog.
     * @param list input param for station list.
     * @param page input param for page cursor of station list.
     * @param window input param for stations program airing window filter.
     *
     * @return station list.
     */
    suspend fun getStations(catalogId: String,
                            list: StationList,
                            page: StationPage,
                            window: ProgramWindow?): List<Station>
}
