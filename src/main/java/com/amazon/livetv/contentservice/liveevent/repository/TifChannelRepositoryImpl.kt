/*
 * Builds the list of channels that may carry live events in four steps. It reads the raw channels
 * marked for live events, keeps those whose package passes the allowlist, converts complete rows
 * to TifChannel, and then keeps one channel per package. A null read from the data source is
 * reported as a metric and treated as an empty list. Rejected channels and duplicates are logged
 * as warnings and incomplete rows are sent to wtfer, but none of these stop the pipeline.
 */
package com.amazon.livetv.contentservice.liveevent.repository

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSource
import com.amazon.livetv.contentservice.liveevent.model.RawTifChannel
import com.amazon.livetv.contentservice.liveevent.model.TifChannel
import com.amazon.tv.livetv.utils.logWarning

class TifChannelRepositoryImpl(
    private val rawTifChannelDataSource: RawTifChannelDataSource,
    private val liveEventProviderAllowlistRepository: LiveEventProviderAllowlistRepository,
    private val liveEventChannelNullCursorMetricDataSource: LiveEventChannelNullCursorMetricDataSource,
    private val wtfer: (throwable: Throwable?, messageCreator: () -> String) -> Unit,
) : TifChannelRepository {

    override fun getTifChannelsAllowedForLiveEvents(): List<TifChannel> {
        val rawChannels = getLiveEventMarkedChannels()
        val allowedTifChannels = filterAllowedChannels(rawChannels)
        val tifChannels = toTifChannelList(allowedTifChannels)
        // Order matters: the allowlist filter runs first, so an incomplete row from a disallowed
        // package is only logged as not allowed, and the dedup runs last on converted channels.
        // Example: rows A (package p), B (package p) and C (package q, not allowed) yield only A.
        return removeChannelsWithDuplicatedPackageName(tifChannels)
    }

    private fun getLiveEventMarkedChannels(): List<RawTifChannel> {
        return rawTifChannelDataSource.getLiveEventMarkedChannels()
            ?: getEmptyTifChannelListAndReportNull()
    }

    private fun getEmptyTifChannelListAndReportNull(): List<RawTifChannel> {
        // The metric is the only sign that a null was read, because the caller then sees the same
        // empty list as when no channels exist.
        liveEventChannelNullCursorMetricDataSource.reportTifDatabaseNullForChannels()
        return emptyList()
    }

    private fun removeChannelsWithDuplicatedPackageName(tifChannels: List<TifChannel>): List<TifChannel> {
        val visitedPackageNames = mutableSetOf<String>()
        val tifChannelsWithUniquePackageNames = mutableListOf<TifChannel>()
        for (tifChannel in tifChannels) {
            // Set.add returns false for a package already seen, so the first channel per package
            // in data source order wins and later ones are dropped.
            if (visitedPackageNames.add(tifChannel.packageName)) {
                tifChannelsWithUniquePackageNames.add(tifChannel)
            }
        }

        // The sizes differ only when at least one channel was dropped.
        if (tifChannelsWithUniquePackageNames.size < tifChannels.size) {
            logDuplicatedPackageNames(tifChannelsWithUniquePackageNames, tifChannels)
        }

        return tifChannelsWithUniquePackageNames
    }

    private fun logDuplicatedPackageNames(uniqueTifChannels: List<TifChannel>, allTifChannels: List<TifChannel>) {
        val areDuplicates = allTifChannels.minus(uniqueTifChannels)
        areDuplicates.forEach {
            logWarning {
                "Package [${it.packageName}] with duplicated live events channel with id [${it.id}]"
            }
        }
    }

    private fun filterAllowedChannels(channels: List<RawTifChannel>): List<RawTifChannel> {
        val allowedChannels = mutableListOf<RawTifChannel>()
        val notAllowedChannels = mutableListOf<RawTifChannel>()
        channels.forEach {
            if (isAllowedForEvents(it)) {
                allowedChannels.add(it)
            } else {
                notAllowedChannels.add(it)
            }
        }
        if (notAllowedChannels.isNotEmpty()) {
            logChannelsNotInAllowList(notAllowedChannels)
        }
        return allowedChannels
    }

    private fun isAllowedForEvents(channel: RawTifChannel): Boolean {
        val packageName = channel.packageName
        // A channel with no package name cannot be checked, so it counts as not allowed and never
        // reaches validation.
        return if (packageName != null) {
            liveEventProviderAllowlistRepository.isAllowedForEvents(packageName)
        } else {
            false
        }
    }

    private fun logChannelsNotInAllowList(notAllowedChannels: List<RawTifChannel>) {
        notAllowedChannels.forEach {
            logWarning { "Tif Channel not allowed for live events: ${it.packageName}" }
        }
    }

    private fun toValidTifChannelOrNull(channel: RawTifChannel): TifChannel? {
        // Each elvis return leaves the whole function, so a missing id, package name, display name
        // or app link intent URI yields null.
        return TifChannel(
            id = channel.id ?: return null,
            packageName = channel.packageName ?: return null,
            displayName = channel.displayName ?: return null,
            appLinkIntentUri = channel.appLinkIntentUri ?: return null,
        )
    }

    private fun toTifChannelList(channels: List<RawTifChannel>): List<TifChannel> {
        // mapNotNull drops the null results after wtfer has been told about each one.
        return channels.mapNotNull {
            val tifChannel = toValidTifChannelOrNull(it)
            if (tifChannel == null) {
                wtfer(null) { "Encountered invalid tif channel $it" }
            }
            tifChannel
        }
    }
}
