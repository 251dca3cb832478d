/*
 * Holds an in-memory usage-metrics collection flag that starts off and changes only through enable
 * or disable, each logging the switch.
 */
package com.amazon.tv.livetv.metrics

import com.amazon.tv.livetv.utils.logInfo

class CollectUsageMetricsDataSource {
    var isEnabled: Boolean = false
        private set

    fun enable() {
        logInfo { "Enabling collection of usage metrics" }
        isEnabled = true
    }

    fun disable() {
        logInfo { "Disabling collection of usage metrics" }
        isEnabled = false
    }
}
