package com.amazon.tv.livetv.channelmanagement.metrics

/**
 * Ingress event destinations; the metric records each constant's name string.
 */
internal enum class Destination {
    STATION_GROUP_MANAGER,
    STATION_LIST_EDITOR,
}
