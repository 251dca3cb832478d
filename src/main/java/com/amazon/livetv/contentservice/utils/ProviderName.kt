package com.amazon.livetv.contentservice.utils

/**
 * The metric name of a provider, as built by [LiveInputMetricSource].
 */
data class ProviderName(val name: String)
