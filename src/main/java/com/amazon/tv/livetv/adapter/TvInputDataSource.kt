/*
 * Reports which of the device's TV inputs are broadcast providers, and wraps provider and network
 * checks for the Live TV adapter. getAvailableTvInputs keeps input IDs that start with a
 * ProviderConstants.BROADCAST_PROVIDERS entry, while the package-name checks need an exact match
 * in their list.
 */
package com.amazon.tv.livetv.adapter

import android.content.Context
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.utils.NetworkUtils
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.utils.logInfo

class TvInputDataSource(private val context: Context) {
    /**
     * Check which tv inputs are supported by this device and if they are OTT/OTA tv inputs.
     */
    fun getAvailableTvInputs(): Set<String> {
        val supportedInputs =  TIFUtils.getAvailableTvInputs(context)
            .keys.filter { isBroadcastProviderByInput(it) }
            .toSet()

        logInfo{"This device supports the following OTT and OTA tv inputs: $supportedInputs"}
        return supportedInputs
    }

    /**
     * This is a prefix match, so any input ID that extends a provider name counts, and an empty
     * provider list rejects every input.
     */
    private fun isBroadcastProviderByInput(inputId: String): Boolean =
        ProviderConstants.BROADCAST_PROVIDERS.any { provider -> inputId.startsWith(provider) }

    fun isPublicServiceBroadcastProviderByPackageName(packageName: String) =
        ProviderConstants.PUBLIC_SERVICE_BROADCAST_PROVIDERS.contains(packageName)

    fun isBroadcastProviderByPackageName(packageName: String) =
        ProviderConstants.BROADCAST_PROVIDERS.contains(packageName)

    fun isNetworkConnected() = NetworkUtils.isConnected(context)
}
