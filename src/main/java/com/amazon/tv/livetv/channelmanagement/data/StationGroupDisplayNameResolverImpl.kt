/*
 * Picks the text shown for a station group by a fixed order of choices. An operator name from
 * channel-scan data comes first, and only on EU smart TVs. Next comes the group's own display
 * name. Then comes a localized favorites label or a hardcoded input-name override. Last comes the
 * fixed string UNKNOWN_PROVIDER. resolveDisplayName always calls resolveOperatorName first, so
 * every resolution runs the device check and, when it passes, the operator lookup. No state is
 * kept between calls.
 */
package com.amazon.tv.livetv.channelmanagement.data

import android.content.Context
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class StationGroupDisplayNameResolverImpl(
    private val context: Context,
    private val channelScanDataSource: ChannelScanDataSource,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : StationGroupDisplayNameResolver {

    override suspend fun resolveDisplayName(group: LiveTvSourcesStationGroup): String {
        logInfo { "resolveDisplayName(${group.qualifiedPackageId})" }

        // if there is a display name from operator, then use it
        resolveOperatorName(group.qualifiedPackageId)?.takeIf { it.isNotEmpty() }?.let {
            logInfo { "resolveDisplayName() - Operator Display Name used: $it" }
            return it
        }

        var displayName = group.displayName

        // if the display name is empty, then resolve it from the override
        if (displayName.isEmpty()) {
            logInfo { "resolveDisplayName() - no display name available, resolving override" }

            // This runs only when the group's own name is empty. A favorite group that has a name
            // keeps that name.
            displayName = if (group.isFavorite) {
                context.getString(R.string.station_group_category_favorite_channels)
            } else {
                // Default of last resort
                TIFUtils.getInputNameFromHardcodedOverride(context, group.qualifiedPackageId)
                    ?: run {
                        logError { "resolveDisplayName() - no override found, returning UNKNOWN_PROVIDER" }
                        "UNKNOWN_PROVIDER"
                    }
            }
        }
        return displayName.toString()
    }

    override suspend fun resolveOperatorName(qualifiedPackageId: String?): String? {
        logInfo { "resolveOperatorName($qualifiedPackageId)" }

        // A null id returns null without querying channelScanDataSource. So does a device that is
        // not an EU smart TV. Emptiness is not checked here; callers such as resolveDisplayName
        // filter it.
        return qualifiedPackageId?.takeIf { smartTvDeviceInfoRepository.isAnyEuSmartTv() }
            ?.let { channelScanDataSource.getOperatorName(it) }
    }
}
