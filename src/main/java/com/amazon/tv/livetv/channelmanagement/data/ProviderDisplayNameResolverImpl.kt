/*
 * Chooses the label shown for a provider filter in channel management. It asks the station group
 * resolver for an operator name and reads a hardcoded override for the provider's input id. It
 * then takes the first non-blank value among the operator name, the override and the filter's own
 * display name, logging which one won.
 */
package com.amazon.tv.livetv.channelmanagement.data

import android.content.Context
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class ProviderDisplayNameResolverImpl(
    private val context: Context,
    private val stationGroupDisplayNameResolver: StationGroupDisplayNameResolver
) :
    ProviderDisplayNameResolver {
    override suspend fun resolveProviderFilterDisplayName(provider: LiveStationFilter.Provider): String {
        logInfo { "resolveProviderFilterDisplayName(${provider.inputId})" }
        val defaultName = provider.displayName
        val overrideName = TIFUtils.getInputNameFromHardcodedOverride(context, provider.inputId)
        // Both lookups run on every call, even when the operator name alone decides the result.
        val operatorName = stationGroupDisplayNameResolver.resolveOperatorName(provider.inputId)

        return when {
            operatorName?.isNotBlank() == true -> operatorName.also {
                logInfo { "resolveProviderFilterDisplayName() - using operator name: $it" }
            }
            overrideName.isNullOrBlank().not() -> overrideName!!.also {
                logInfo { "resolveProviderFilterDisplayName() - using override name: $it" }
            }
            defaultName.isNullOrBlank().not() -> defaultName!!.also {
                logInfo { "resolveProviderFilterDisplayName() - using default name: $it" }
            }
            else -> {
                // When all three are null or blank, the literal UNKNOWN_PROVIDER is returned
                // rather than null or an empty string.
                logError { "resolveProviderFilterDisplayName() - unknown provider" }
                "UNKNOWN_PROVIDER"
            }
        }
    }

    companion object
}
