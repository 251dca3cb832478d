/*
 * Two-valued enum marking whether an action is available or not.
 */
package com.amazon.tv.livetv.metrics.model

enum class ActionAvailability {
    AVAILABLE,
    NOT_AVAILABLE
}
