/*
 * Channel record with all four fields nullable, unlike TifChannel, which requires each.
 */
package com.amazon.livetv.contentservice.liveevent.model

data class RawTifChannel(
    val id: TifChannelId?,
    val packageName: String?,
    val displayName: String?,
    val appLinkIntentUri: String?
)
