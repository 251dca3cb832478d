package com.amazon.livetv.contentservice.utils

import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry
import com.amazon.tv.livetv.utils.logInfo
import dagger.Lazy
import java.util.regex.Pattern
import javax.inject.Inject

class LiveInputMetricSource @Inject constructor(private val providerConfigurationRegistry: Lazy<ProviderConfigurationRegistry>) {

    /**
     * Declaration order matters because getMetricName returns the first match. A MediaTek
     * TunerInputService ID also matches MEDIATEK_INPUT, so the TUNER patterns must come first.
     */
    enum class LiveTvInputSource(val mPattern: Pattern) {
        MSTAR_TUNER(Pattern.compile("^com\\.mstar\\.android\\.tv\\.inputservice.*TunerInputService.*")),
        MSTAR_INPUT(Pattern.compile("^com\\.mstar\\.android\\.tv\\.inputservice.*InputService.*")),
        AMLOGIC_TUNER(Pattern.compile("^com\\.droidlogic\\.tvinput.*DTVInputService.*")),
        AMLOGIC_INPUT(Pattern.compile("^com\\.droidlogic\\.tvinput.*InputService.*")),
        MEDIATEK_TUNER(Pattern.compile("^com\\.mediatek\\.tvinput.*TunerInputService.*")),
        MEDIATEK_INPUT(Pattern.compile("^com\\.mediatek\\.tvinput.*InputService.*")),
        IWEDIA_INPUT(Pattern.compile("^com\\.iwedia\\.tvinput.*InputService.*")),
    }

    /**
     * Return the metric name for the provider associated with the provided inputId.
     * If no installed metric name matches the given inputId, this returns an Unknown metric name (not ideal :-/)
     *
     * @param inputId TIF input ID.
     * @return Provider name associated with the inputId. If no match is found, this returns the metric
     * name:  "UNKNOWN-(packageName)"
     */
    fun getMetricName(inputId: String): String {
        LiveTvInputSource.values().forEach {
            if(it.mPattern.matcher(inputId).find())  {
                return it.name
            }
        }

        val packageName = TIFUtils.getPackageName(inputId)
        // The registry is only fetched once no built-in pattern has matched.
        val registry = providerConfigurationRegistry.get()
        // A configuration for the exact inputId takes precedence over one for its package.
        val providerConfig = registry.getConfiguration(inputId) ?:
                registry.getConfiguration(packageName)

        providerConfig?.let {
                val metricName = providerConfig.metricName
                if(!metricName.isNullOrEmpty()) {
                    // Spaces become underscores, so "My Provider" yields "My_Provider".
                    return metricName.replace(" ", "_")
                }
        }

        logInfo {"Unknown input source for input id: $inputId"}
        return getUnknownMetricName(packageName)
    }

    fun getTypedMetricName(inputId: String): ProviderName {
        return ProviderName(getMetricName(inputId))
    }

    companion object {
        private const val MAX_CHARACTER_LENGTH = 30

        private fun getUnknownMetricName(packageName: String): String {
            // Package names longer than 30 characters are cut to their first 30.
            return "UNKNOWN-${if (packageName.length in 0..MAX_CHARACTER_LENGTH) packageName else packageName.substring(0, MAX_CHARACTER_LENGTH)}"
        }
    }
}
