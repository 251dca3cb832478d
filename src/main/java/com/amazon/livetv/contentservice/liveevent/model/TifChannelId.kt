package com.amazon.livetv.contentservice.liveevent.model

/**
 * The row id of a TIF channel.
 */
data class TifChannelId(val value: Long)
