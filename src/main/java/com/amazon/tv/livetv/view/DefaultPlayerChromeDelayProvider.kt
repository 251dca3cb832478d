/*
 * Supplies the player chrome's active and passive display times. Each is read in seconds from a
 * persistent system property through getLongOrDefault and converted to milliseconds. The defaults
 * passed in, 10 and 4 seconds, become 10000 and 4000 ms.
 */
package com.amazon.tv.livetv.view

import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

import java.util.concurrent.TimeUnit

class DefaultPlayerChromeDelayProvider(
    private val systemPropertiesWrapper: SystemPropertiesWrapper
) : PlayerChromeDelayProvider {

    override fun getActiveDisplayTimeMillis(): Long {
        val activeDisplayTimeSec =
            systemPropertiesWrapper.getLongOrDefault("persist.gordon.lp1.active_time", ACTIVE_DISPLAY_TIME_DEFAULT)

        return TimeUnit.SECONDS.toMillis(activeDisplayTimeSec)
    }

    override fun getPassiveDisplayTimeMillis(): Long {
        val passiveDisplayTimeSec =
            systemPropertiesWrapper.getLongOrDefault("persist.gordon.lp1.passive_time", PASSIVE_DISPLAY_TIME_DEFAULT)

        return TimeUnit.SECONDS.toMillis(passiveDisplayTimeSec)
    }

    companion object {
        private const val ACTIVE_DISPLAY_TIME_DEFAULT = 10L
        private const val PASSIVE_DISPLAY_TIME_DEFAULT = 4L
    }
}
