package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup.SortOrder
import com.amazon.tv.livetv.metrics.Metrics
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

/**
 * Handles a broadcast request to delete or hide a station
 *
 */
class HideOrDeleteStationFromBroadcastRequestUseCase(
        private val liveTvSourcesDataAdapter: LiveTvSourcesDataAdapter,
        private val liveTvStationsDataAdapter: LiveTvStationsDataAdapter,
        private val channelScanDataSource: ChannelScanDataSource,
) {

    /**
     * Collection of input IDs for sources that require enforced Logical Channel Numbers (LCNs).
     * For sources in this list, "Hide" actions set a station's isHidden flag to true.
     */
    private val lcnEnforcedInputIds: Collection<String>
        get() = channelScanDataSource.getLcnEnforcedInputIds()

    /**
     * Performs a "Delete" or "Hide" operation on a specific station, using its packageId and tifId.
     *
     * For DVB sources (see [isDvbSource]), this is a "Delete" action:
     * - Station is removed from in-memory list, re-ranked to the bottom and marked as deleted.
     * - For LCN sources (see [lcnEnforcedInputIds]), this is actually a "Hide" action.
     *
     * For non-DVB sources, this is a "Hide" action:
     * - Station's isHidden flag is set to true.
     *
     * Finishes by firing a metrics event.
     *
     * @param packageId packageId of the Station targeted for this request
     * @param tifId tifId of the Station targeted for this request
     * @param inputId inputId of the Station targeted for this request
     */
    suspend fun processHideOrDeleteRequest(packageId: String, tifId: Long, inputId: String) {
        // Locate the target station's group by the provided packageId
        val stationGroup = liveTvSourcesDataAdapter.getStationGroups().find {
            // The first group whose qualifiedPackageId matches is used. If none matches, nothing
            // changes and no metric is sent.
            it.qualifiedPackageId == packageId
        }

        // Bail if the station group is null
        if (stationGroup == null) {
            logWarning { "onReceive() - no StationGroup found for target station, returning" }
            return
        }

        // Query all stations in the target station's group
        val dbStations = liveTvStationsDataAdapter.getStations(
            0,
            stationGroup.stationCount,
            stationGroup,
            SortOrder.NUMBER,
            listOf(LiveStationFilter.ALL)
        )

        // Go through the station list to locate the target station by the provided tifId
        val stationList = dbStations.toMutableList()
        // The tifId is only looked up among the stations in this group. If it is not found, the
        // request ends with no change and no metric.
        val hiddenStation = stationList.find { it.tifId == tifId }
        if (hiddenStation == null) {
            logWarning { "onReceive() - target station not found, returning" }
            return
        }

        // Only a DVB source without LCN enforcement takes the delete path. Every other combination
        // hides the station through setStationsHidden.
        val isDvbSource = isDvbSource(stationGroup)
        val isLcnEnforced = isLcnEnforced(stationGroup)

        // Perform the appropriate action based on source type
        if (isDvbSource && isLcnEnforced) {
            // If DVB source & enforced LCN source, just "hide" the channel (don't actually delete)
            logInfo { "onReceive() - DVB/LCN source, processing as Hide action" }
            liveTvStationsDataAdapter.setStationsHidden(true, listOf(hiddenStation))
        } else if (!isDvbSource) {
            // Both non-DVB branches make the same call and differ only in their log text.
            if (isLcnEnforced) {
                // Non-DVB/LCN source: Hide the station using the isHidden flag
                logInfo { "onReceive() - non-DVB/LCN source, processing as Hide action" }
                liveTvStationsDataAdapter.setStationsHidden(true, listOf(hiddenStation))
            } else {
                // Non-DVB/Non-LCN source: Hide the station using the isHidden flag
                logInfo { "onReceive() - non-DVB/non-LCN source, processing as Hide action" }
                liveTvStationsDataAdapter.setStationsHidden(true, listOf(hiddenStation))
            }
        } else {
            // DVB/non-LCN source: "Delete" the station (move to bottom and mark as deleted)
            logInfo { "onReceive() - DVB/non-LCN source, processing as Delete action" }

            // Reposition the deleted station at the bottom of the list by its station ID
            stationList.removeIf { it.id == hiddenStation.id }
            // The station is moved to the end of the list so that it comes last in the order
            // passed to setStationsRanks. For example, stations A, B, C with A targeted become B,
            // C, A.
            stationList.add(hiddenStation)

            // Update the station ranks and deletion status
            liveTvStationsDataAdapter.setStationsRanks(0, stationList, stationGroup)
            // The delete flag is set only after the full list has been re-ranked, so the deleted
            // station keeps a rank behind all the others.
            liveTvStationsDataAdapter.setStationsDelete(true, listOf(hiddenStation), stationGroup)
        }

        // Construct and fire a metrics event
        val amzId = hiddenStation.amazonId
        // The amazonId key is preferred when present. The stationKey is used only when amazonId is
        // null.
        val stationKey = if (amzId != null) {
            Metrics.AMZ_ID_PREFIX + amzId
        } else {
            Metrics.STATION_KEY_PREFIX + hiddenStation.stationKey
        }

        // The event chosen depends on isHidden as read from the station object fetched before the
        // update.
        if (!hiddenStation.isHidden) {
            Metrics.getAddChannelToHiddenEvent(inputId, stationKey).report()
        } else {
            Metrics.getRemoveChannelFromHiddenEvent(inputId, stationKey).report()
        }
    }

    /** Whether the group's package is a DVB source. */
    private fun isDvbSource(stationGroup: LiveTvSourcesStationGroup): Boolean =
        ProviderConstants.isDvbSource(stationGroup.qualifiedPackageId)

    /** Whether the group's package is in the LCN-enforced input list. */
    private fun isLcnEnforced(stationGroup: LiveTvSourcesStationGroup) =
        lcnEnforcedInputIds.contains(stationGroup.qualifiedPackageId)
}
