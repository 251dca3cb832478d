/*
 * Suspending contract that turns a provider filter into the text shown for it.
 */
package com.amazon.tv.livetv.channelmanagement.entities

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

interface ProviderDisplayNameResolver {
    suspend fun resolveProviderFilterDisplayName(provider: LiveStationFilter.Provider): String
}
