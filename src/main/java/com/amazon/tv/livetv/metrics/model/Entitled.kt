package com.amazon.tv.livetv.metrics.model

/**
 * Boolean-like class used for metrics related to entitlement.
 */
enum class Entitled {
    /**
     * These names are sent as strings, so keep the TRUE/FALSE spelling.
     */
    TRUE,
    FALSE,
}
