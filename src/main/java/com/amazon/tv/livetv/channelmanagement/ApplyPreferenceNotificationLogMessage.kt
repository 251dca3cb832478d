/*
 * Produces, when invoked, a log line giving how many notification URIs go to content observers.
 */
package com.amazon.tv.livetv.channelmanagement

import android.net.Uri

internal class ApplyPreferenceNotificationLogMessage(
    private val notificationUris: List<Uri>
) : () -> String {
    override fun invoke(): String {
        return "applyPreferenceForStations() - sending ${notificationUris.size} notifications to content observers"
    }
}
