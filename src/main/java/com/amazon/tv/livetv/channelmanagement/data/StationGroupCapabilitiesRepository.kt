/*
 * Declares the per-station-group questions that decide which channel management actions are
 * offered, such as sorting, ranking, locking, deleting, hiding, or import and export.
 */
package com.amazon.tv.livetv.channelmanagement.data

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

interface StationGroupCapabilitiesRepository {

    fun isSortSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isStationRankingSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isLockUnlockSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isDeleteRestoreSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isResetChannelOrderSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isShowHideSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isImportExportSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isAdvancedOptionsSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    fun isSignalStrengthSupported(stationGroup: LiveTvSourcesStationGroup): Boolean

    /**
     * Takes no group, so the answer can depend only on the device.
     */
    fun isColorButtonSupported(): Boolean

    /**
     * Accepts a null group, so implementations must answer for that case too.
     */
    fun isStationGroupHideable(stationGroup: LiveTvSourcesStationGroup?): Boolean
}
