/*
 * Declares the check of whether a package may supply live events.
 */
package com.amazon.livetv.contentservice.liveevent.repository

interface LiveEventProviderAllowlistRepository {
    fun isAllowedForEvents(packageName: String): Boolean
}
