/*
 * Reads the active and passive chrome display times, in seconds, from two system properties
 * through the wrapper, passing a fixed default for each, and returns them in milliseconds.
 */
package com.amazon.livetv.contentservice.provider

import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

import java.util.concurrent.TimeUnit

class PlayerChromeDelayProvider(
    systemPropertiesWrapperArg: SystemPropertiesWrapper
) {
    private val systemPropertiesWrapper = systemPropertiesWrapperArg

    fun getActiveDisplayTimeMillis(): Long {
        // If the wrapper falls back to the default of 10 seconds, this returns 10000; a property
        // value of 3 gives 3000.
        return TimeUnit.SECONDS.toMillis(
            systemPropertiesWrapper.getLongOrDefault(
                PROPERTY_NAME_ACTIVE_CHROME_DELAY_TIME_SECONDS,
                DEFAULT_ACTIVE_CHROME_DELAY_TIME_SECONDS))
    }

    fun getPassiveDisplayTimeMillis(): Long {
        // The passive default of 4 seconds gives 4000.
        return TimeUnit.SECONDS.toMillis(
            systemPropertiesWrapper.getLongOrDefault(
                PROPERTY_NAME_PASSIVE_CHROME_DELAY_TIME_SECONDS,
                DEFAULT_PASSIVE_CHROME_DELAY_TIME_SECONDS))
    }

    companion object {
        private const val DEFAULT_ACTIVE_CHROME_DELAY_TIME_SECONDS = 10L
        private const val PROPERTY_NAME_ACTIVE_CHROME_DELAY_TIME_SECONDS = "persist.gordon.player.active_chrome_display_time"
        private const val DEFAULT_PASSIVE_CHROME_DELAY_TIME_SECONDS = 4L
        private const val PROPERTY_NAME_PASSIVE_CHROME_DELAY_TIME_SECONDS = "persist.gordon.player.passive_chrome_display_time"
    }
}
