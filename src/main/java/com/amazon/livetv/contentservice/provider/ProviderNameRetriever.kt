package com.amazon.livetv.contentservice.provider

import android.content.Context
import android.media.tv.TvInputInfo

import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError

/**
 * Util class to retrieve the provider name for an input
 */
class ProviderNameRetriever {

    /**
     * Empty companion object, so extension functions can be declared on it.
     */
    companion object

    /**
     * Retrieves the provider name for an given input.
     *
     * Goes through all known sources of truth for providers and provides the most up to date source for provider name
     *
     * @param context for [TIFUtils]
     * @param input TvInputInfo of the retrieved provider
     * @param configuration ProviderConfiguration of the input retrieved
     * @return the provider name string.
     */
    fun retrieveProviderName(context: Context, input: TvInputInfo, configuration: ProviderConfiguration): String {
        // The order is the hardcoded override for the input id, then the configured providerName,
        // then the input's label, which needs the TvInputInfo.
        val inputName = TIFUtils.getInputNameFromHardcodedOverride(context, input.id) ?:
                        configuration.providerName ?: TIFUtils.getInputNameFromTvInputLabel(context, input)


        return inputName
    }

    /**
     * Retrieves the provider name for an given input.
     *
     * Goes through all known sources of truth for providers and provides the most up to date source for provider name
     *
     * @param context for [TIFUtils]
     * @param configuration ProviderConfiguration of the input retrieved
     * @return the provider name string.
     */
    fun retrieveProviderName(context: Context, configuration: ProviderConfiguration) : String {
        // uniqueId serves as the override key, and without a TvInputInfo there is no label step,
        // so the result can be "UNKNOWN_PROVIDER".
        return retrieveProviderName(context, configuration.uniqueId, configuration.providerName, configuration.packageName)
    }

    /**
     * Retrieves the provider name for an given input.
     *
     * Goes through all known sources of truth for providers and provides the most up to date source for provider name.
     *
     * @param context for [TIFUtils]
     * @param uniqueId uniqueId of the provider
     * @param providerName provider name
     * @param packageName provider package name
     * @return the provider name string or "UNKNOWN_PROVIDER" if not known
     */
    fun retrieveProviderName(context: Context, uniqueId: String, providerName: String?, packageName: String): String {
        logDebug { "Trying to fetch provider name for unique Id $uniqueId" }

        // The override wins over the passed providerName, the same order as the TvInputInfo
        // overload without its label step.
        val inputName = TIFUtils.getInputNameFromHardcodedOverride(context, uniqueId) ?: providerName

        if (inputName == null) {
            // A missing name is only logged, and the caller gets the placeholder below.
            logError { "Unknown name for provider found! Provider: $uniqueId, $providerName, $packageName" }
        }

        return inputName ?: "UNKNOWN_PROVIDER"
    }
}
