/*
 * Enum of three destination values; no behaviour beyond the constants.
 */
package com.amazon.tv.livetv.metrics.model

enum class Destination {
    EPG,
    LIVE_PLAYER,
    MINI_GUIDE,
}
