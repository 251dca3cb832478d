package com.amazon.tv.livetv.view

/**
 * Both durations are in milliseconds, and nothing here requires them to be positive.
 */
interface PlayerChromeDelayProvider {
    /**
     * The length of time that the UI chrome should be displayed during active user interaction.
     */
    fun getActiveDisplayTimeMillis(): Long

    /**
     * The length of time that the UI chrome should be displayed during "any other" passive UI interaction.
     */
    fun getPassiveDisplayTimeMillis(): Long
}
