/*
 * Supplies how long the player chrome stays on screen in its active and passive states, in
 * milliseconds. Each call picks a default in seconds by checking, at that moment, whether a screen
 * reader is on and, for the passive time, whether extended info is enabled in secure settings. A
 * system property with the matching key overrides that default, and the result is converted from
 * seconds to milliseconds.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import com.amazon.tv.livetv.accessibility.AccessibilityUtils
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import java.util.concurrent.TimeUnit

class PlayerTwoChromeDelayProvider(
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val secureSettingsDataSource: SecureSettingsDataSource,
    private val context: Context
) : PlayerChromeDelayProvider {

    /*
     * The active display time, which defaults to a longer time when a screen reader is enabled.
     */
    override fun getActiveDisplayTimeMillis(): Long {
        // Example: with a screen reader on and no property set, the default is 50 s, returned as
        // 50000 ms; with it off, the result is 10000 ms.
        val defaultTime =
            if (AccessibilityUtils.isScreenReaderEnabled(context)) {
                ACTIVE_SCREEN_READER_SECS
            } else {
                ACTIVE_TIME_SECS
            }
        val seconds = systemPropertiesWrapper.getLongOrDefault(ACTIVE_SYS_PROP, defaultTime)
        return TimeUnit.SECONDS.toMillis(seconds)
    }

    /*
     * The passive display time. The extended time is used when the extended info setting is
     * turned on.
     */
    override fun getPassiveDisplayTimeMillis(): Long {
        val defaultTime: Long
        val systemProperty: String
        val isExtendedInfo = isExtendedInfoEnabled()

        // There are four defaults: extended 8 s, or 80 s with a screen reader, and passive 5 s, or
        // 50 s with a screen reader. Extended info reads its own property key, so a passive-time
        // override has no effect while extended info is on.
        if (isExtendedInfo) {
            systemProperty = EXTENDED_SYS_PROP
            defaultTime = if (AccessibilityUtils.isScreenReaderEnabled(context)) {
                EXTENDED_SCREEN_READER_SECS
            } else {
                EXTENDED_TIME_SECS
            }
        } else {
            systemProperty = PASSIVE_SYS_PROP
            defaultTime = if (AccessibilityUtils.isScreenReaderEnabled(context)) {
                PASSIVE_SCREEN_READER_SECS
            } else {
                PASSIVE_TIME_SECS
            }
        }
        val seconds = systemPropertiesWrapper.getLongOrDefault(systemProperty, defaultTime)
        return TimeUnit.SECONDS.toMillis(seconds)
    }

    /**
     * Only a stored value of exactly 1 counts as enabled. A missing setting falls back to 0, and
     * any other number is treated as off.
     */
    private fun isExtendedInfoEnabled(): Boolean =
        secureSettingsDataSource.getIntOrDefault(
            SHOW_EXTENDED_INFO_PROPERTY_NAME,
            FALSE
        ) == TRUE

    private companion object {
        const val SHOW_EXTENDED_INFO_PROPERTY_NAME = "com.amazon.tv.extendedInfoEnabled"
        const val TRUE = 1
        const val FALSE = 0
        const val ACTIVE_SYS_PROP = "persist.gordon.lp2.active_time"
        const val ACTIVE_TIME_SECS = 10L
        const val ACTIVE_SCREEN_READER_SECS = 50L
        const val EXTENDED_SYS_PROP = "persist.gordon.lp2.extended_time"
        const val EXTENDED_TIME_SECS = 8L
        const val EXTENDED_SCREEN_READER_SECS = 80L
        const val PASSIVE_SYS_PROP = "persist.gordon.lp2.passive_time"
        const val PASSIVE_TIME_SECS = 5L
        const val PASSIVE_SCREEN_READER_SECS = 50L
    }
}
