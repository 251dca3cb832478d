package com.amazon.livetv.contentservice.sync

/**
 * Outcome of a [ProviderDeleteRequest].
 */
data class ProviderDeleteResponse(val success: Boolean)
