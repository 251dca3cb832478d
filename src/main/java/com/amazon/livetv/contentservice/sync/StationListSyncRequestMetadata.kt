/*
 * Carries the account, context and timestamps sent with each upload; createTimestamp stamps the
 * list, and messageExpirationTime becomes the message's expiry Date.
 */
package com.amazon.livetv.contentservice.sync

import android.content.Context

data class StationListSyncRequestMetadata(val accountId: String,
                                          val marketplaceId: String,
                                          val context: Context,
                                          val createTimestamp: Long,
                                          val messageExpirationTime: Long)
