package com.amazon.tv.livetv.dolbynotification

import android.content.Intent

/**
 * Abstraction for the Intent that is used to deliver Dolby data.
 */
data class DolbyNotificationIntentData(private val intent: Intent) {
    /**
     * A missing DOLBY_VISION extra reads as false, so the badge stays hidden.
     */
    private val dolbyVision = intent.getBooleanExtra("DOLBY_VISION", false)

    val showDolbyVisionBadge: Boolean
        get() = dolbyVision
}
