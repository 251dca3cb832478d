/*
 * Produces a log line with the count of available provider configurations, read from the
 * collection when the message is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.ProviderConfiguration

internal class ProviderConfigurationsLogMessage(
    private val providerConfigurations: Collection<ProviderConfiguration>
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - found ${providerConfigurations.size} available provider configurations"
    }
}
