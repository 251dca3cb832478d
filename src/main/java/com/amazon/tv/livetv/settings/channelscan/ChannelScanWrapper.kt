/*
 * Picks one of two channel scan strategies and sends the three public members to it. The choice is
 * made lazily, when one of those members is first used. After that, every call goes to the same
 * delegate for the life of the wrapper. The new flow gets its availability from
 * channelScanDataSource and has no default input id. The legacy flow depends on a default input id
 * from ChannelScanUtils.
 */
package com.amazon.tv.livetv.settings.channelscan

import android.content.Context
import android.content.Intent

import com.amazon.tv.livetv.settings.LiveTvSettings
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.utils.PackageManagerUtils

/**
 * Uses the new channel scan flow when its activity is available on the device,
 * otherwise falls back to the legacy channel scan intent.
 */
class ChannelScanWrapper(
    private val context: Context,
    private val channelScanDataSource: ChannelScanDataSource
) {
    /**
     * This is decided once, by whether the new scan intent resolves to an activity on the device.
     * If an activity is installed later, this wrapper does not switch to it.
     */
    private val delegate: ChannelScan by lazy {
        if (PackageManagerUtils.isActivityAvailable(newChannelScanIntent, context))
            NewChannelScan()
        else LegacyChannelScan()
    }

    private interface ChannelScan {
        val defaultInputId: String?
        fun isAvailable(): Boolean
        fun getIntent(inputId: String?): Intent
    }


    /**
     * Launches the old channel scan intent, which requires a scanner input id.
     */
    private inner class LegacyChannelScan : ChannelScan {
        override val defaultInputId: String?
            get() = ChannelScanUtils.getDefaultInputId(context)

        override fun isAvailable(): Boolean {
            // The legacy scan counts as available only when a default scanner input id can be
            // found.
            return defaultInputId != null
        }

        /**
         * Throws for a null input id. Callers can pass channelScanDefaultInputId, which is
         * non-null whenever isChannelScanAvailable is true on this path.
         */
        override fun getIntent(inputId: String?): Intent {
            if (inputId == null) {
                throw IllegalArgumentException("Null channel scan input id")
            }
            val intent = oldChannelScanIntent
            intent.putExtra("amazon.intent.extra.SCANNER_INPUT_ID", inputId)
            return intent
        }
    }

    private inner class NewChannelScan : ChannelScan {
        override val defaultInputId: String?
            get() = null

        override fun isAvailable(): Boolean {
            return channelScanDataSource.isChannelScanAvailable()
        }

        override fun getIntent(inputId: String?): Intent {
            val intent = newChannelScanIntent
            // The input id is optional here. When it is null, the intent is returned without the
            // scanner extra.
            if (inputId != null) {
                intent.putExtra("amazon.intent.extra.SCANNER_INPUT_ID", inputId)
            }

            return intent
        }
    }


    /**
     * This is always null when the new flow is in use, so callers must not depend on it to decide
     * availability.
     */
    val channelScanDefaultInputId: String?
        get() = delegate.defaultInputId

    val isChannelScanAvailable: Boolean
        get() = delegate.isAvailable()

    fun getChannelScanIntent(inputId: String?): Intent {
        return delegate.getIntent(inputId)
    }

    companion object {
        val newChannelScanIntent: Intent
            get() = LiveTvSettings.NEW_CHANNEL_SCAN_INTENT

        val oldChannelScanIntent: Intent
            get() = LiveTvSettings.CHANNEL_SCAN_INTENT
    }
}
