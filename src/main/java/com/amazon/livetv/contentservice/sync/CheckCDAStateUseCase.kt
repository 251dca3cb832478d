package com.amazon.livetv.contentservice.sync

/**
 * Use case that checks whether the on-now station cards stored in CDA are out of sync with the
 * station list, and invalidates all items if they are.
 */
interface CheckCDAStateUseCase {
    /**
     * Entry point for use case. Launches a coroutine to check if there is an invalidation needed.
     */
    fun launchInvalidationNeededCheck()
}
