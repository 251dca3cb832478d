package com.amazon.tv.livetv.weblab

/**
 * Decides whether one dependent feature is enabled and logs why.
 */
interface EnablementRepository {

    /**
     * Returns whether the dependent feature is enabled or not.
     */
    fun isEnabled(): Boolean

    /** Logs the current state of enablement for the dependent feature. */
    fun logCurrentEnablementState()
}
