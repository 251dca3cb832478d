package com.amazon.livetv.contentservice.resolver

/**
 * Tells whether EPG ads are enabled.
 */
interface EpgAdEnabledUseCase {
    /**
     * True when EPG ads should be shown.
     */
    fun isAdEnabled(): Boolean
}
