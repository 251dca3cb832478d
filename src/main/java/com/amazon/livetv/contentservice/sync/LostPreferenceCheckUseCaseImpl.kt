/*
 * A single gate sits in front of LostPreferenceReportRepository. reportStatsIfEnabled passes the
 * TIF stations and both metadata sets through unchanged when both checks pass. When either check
 * fails, it only writes a log line and reports nothing.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepository
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab

/**
 * Reports lost station preferences on smart TVs in the preference report experiment.
 */
class LostPreferenceCheckUseCaseImpl(
    private val preferenceReportWeblab: PreferenceReportWeblab,
    private val lostPreferenceReportRepository: LostPreferenceReportRepository,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : LostPreferenceCheckUseCase {

    override fun reportStatsIfEnabled(
        tifStations: List<TifStation>,
        stationMetadata: Set<StationMetadata>,
        previousStationMetadata: Set<StationMetadata>
    ) {
        // The smart TV check runs first and short-circuits, so the weblab is queried only on smart
        // TVs.
        if (!smartTvDeviceInfoRepository.isSmartTv() || !preferenceReportWeblab.isFeatureEnabled()) {
            logInfo { "Lost preference report disabled" }
            return
        }
        // The current and previous metadata sets are forwarded as given; any comparison between
        // them happens in the repository.
        lostPreferenceReportRepository.reportMissingPreferences(tifStations, stationMetadata, previousStationMetadata)
    }
}
