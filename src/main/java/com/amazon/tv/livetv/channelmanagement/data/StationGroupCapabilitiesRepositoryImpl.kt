/*
 * Answers which channel management actions a station group allows. It combines the group's own
 * flags and category, whether its qualified package id is a DVB source, whether that id is in the
 * LCN-enforced list read at construction, and whether the device is any EU smart TV. Groups from
 * the sample TV input pass most checks outright. Several answers build on others: reset and
 * import/export depend on ranking, show/hide is offered only where delete/restore is not, and
 * hideability uses show/hide.
 */
package com.amazon.tv.livetv.channelmanagement.data

import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource

class StationGroupCapabilitiesRepositoryImpl(
    channelScanDataSource: ChannelScanDataSource,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : StationGroupCapabilitiesRepository {

    /**
     * Read once when the repository is built; every LCN check below tests membership in this
     * collection.
     */
    private val lcnEnforcedInputIds: Collection<String> =
        channelScanDataSource.getLcnEnforcedInputIds()

    private fun isAnyEuSmartTv(): Boolean {
        return smartTvDeviceInfoRepository.isAnyEuSmartTv()
    }

    override fun isStationRankingSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        // && binds tighter than ||, so sample, custom and favorite groups always rank. Any other
        // group needs a DVB, non-streaming, non-unknown, non-LCN source on an EU smart TV.
        return isSampleTvApp(stationGroup) ||
                stationGroup.isCustom ||
                stationGroup.isFavorite ||
                !isLcnEnforced(stationGroup) &&
                !isStreamingSource(stationGroup) &&
                !isUnknownSource(stationGroup) &&
                isDvbSource(stationGroup) &&
                isAnyEuSmartTv()
    }

    override fun isSignalStrengthSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        return false
    }

    override fun isImportExportSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        // Outside the sample app this needs a DVB source on an EU smart TV that also passes
        // ranking. For example, a custom DVB group on an EU TV qualifies through its custom flag
        // alone.
        return isSampleTvApp(stationGroup) || isDvbSource(stationGroup) &&
                isStationRankingSupported(stationGroup) &&
                isAnyEuSmartTv()
    }

    override fun isDeleteRestoreSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        // Non-sample groups qualify only as plain DVB groups whose id is not LCN-enforced.
        return isSampleTvApp(stationGroup) ||
                !stationGroup.isCustom &&
                !stationGroup.isFavorite &&
                isDvbSource(stationGroup) &&
                !isLcnEnforced(stationGroup)
    }

    override fun isShowHideSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        // For a plain group this is true exactly when delete/restore is false, that is, for a
        // non-DVB source or an LCN-enforced one. For example, an LCN-enforced DVB group gets
        // show/hide but not delete/restore.
        return !isSampleTvApp(stationGroup) &&
                !stationGroup.isCustom &&
                !stationGroup.isFavorite &&
                !isDeleteRestoreSupported(stationGroup)
    }

    override fun isSortSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        return isSampleTvApp(stationGroup) || !stationGroup.isFavorite && !stationGroup.isCustom
    }

    override fun isLockUnlockSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        return isSampleTvApp(stationGroup) || !stationGroup.isFavorite && !stationGroup.isCustom && isDvbSource(
            stationGroup
        )
    }

    override fun isResetChannelOrderSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        // Adds nothing to ranking beyond excluding custom and favorite groups, which ranking
        // itself would accept.
        return isSampleTvApp(stationGroup) ||
                !stationGroup.isFavorite &&
                !stationGroup.isCustom &&
                isStationRankingSupported(stationGroup)
    }

    override fun isAdvancedOptionsSupported(stationGroup: LiveTvSourcesStationGroup): Boolean {
        return isSampleTvApp(stationGroup) || !stationGroup.isFavorite && !stationGroup.isCustom
    }

    override fun isColorButtonSupported(): Boolean {
        return isAnyEuSmartTv()
    }

    override fun isStationGroupHideable(group: LiveTvSourcesStationGroup?): Boolean {
        val isHideSupported = group?.let { isShowHideSupported(it) } == true

        // DVB groups pass the final term whether or not show/hide applies, while other groups need
        // show/hide. Null, empty, favorite, unentitled or hide-blocked groups never qualify.
        return group != null && (
                group.category != LiveTvSourcesStationGroup.Category.FAVORITE &&
                        group.category != LiveTvSourcesStationGroup.Category.UNENTITLED &&
                        group.stationCount != 0 &&
                        !group.isHideBlocked &&
                        (ProviderConstants.isDvbSource(group.qualifiedPackageId) || isHideSupported)
                )
    }

    /**
     * Checks if station group is DVB
     *
     * @param group - station group
     * @return if group is DVB source
     */
    private fun isDvbSource(group: LiveTvSourcesStationGroup): Boolean =
        ProviderConstants.isDvbSource(group.qualifiedPackageId)

    /**
     * Checks if station group is Streaming
     *
     * @param group - station group
     * @return if group is Streaming source
     */
    private fun isStreamingSource(group: LiveTvSourcesStationGroup): Boolean = group.category == LiveTvSourcesStationGroup.Category.STREAMING

    /**
     * Checks if station group has Unknown origin
     *
     * @param group - station group
     * @return if group is unknown source
     */
    private fun isUnknownSource(group: LiveTvSourcesStationGroup): Boolean = group.category == LiveTvSourcesStationGroup.Category.UNKNOWN

    /**
     * Checks if station group is LCN enforced
     *
     * @param group - station group
     * @return if group is LCN enforced
     */
    private fun isLcnEnforced(group: LiveTvSourcesStationGroup): Boolean {
        // Exact match on the qualified package id, unlike the prefix test for the sample app.
        return lcnEnforcedInputIds.contains(group.qualifiedPackageId)
    }

    private fun isSampleTvApp(group: LiveTvSourcesStationGroup): Boolean {
        // Prefix match, so any id beginning with the sample input package counts.
        return group.qualifiedPackageId.startsWith("com.example.android.sampletvinput")
    }
}
