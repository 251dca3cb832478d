package com.amazon.tv.livetv.metrics.model

/**
 * Different Broadcast types
 */
enum class BroadcastType {
    /**
     * Represent Over The top run type
     */
    OTT,

    /**
     * Represent Over The Air run type
     */
    OTA
}
