/*
 * Adapts ChannelScanDataSource to a no-argument supplier of input IDs; each invoke queries the
 * source again, with nothing cached.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource

internal class LcnEnforcedInputIdsSupplier(
    private val channelScanDataSource: ChannelScanDataSource,
) : () -> Collection<String> {
    override fun invoke(): Collection<String> = channelScanDataSource.getLcnEnforcedInputIds()
}
