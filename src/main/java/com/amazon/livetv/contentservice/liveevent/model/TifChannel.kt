/*
 * Channel with non-null fields, where only id and packageName are readable outside the class.
 */
package com.amazon.livetv.contentservice.liveevent.model

data class TifChannel(
    val id: TifChannelId,
    val packageName: String,
    private val displayName: String,
    private val appLinkIntentUri: String
)
