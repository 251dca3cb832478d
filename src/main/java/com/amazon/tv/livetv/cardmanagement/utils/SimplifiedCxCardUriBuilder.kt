/*
 * Builds content URIs under the card management authority, with the namespace followed by the
 * version as the path, plus a stationNumber query parameter only when a station number is given.
 */
package com.amazon.tv.livetv.cardmanagement.utils

import android.content.ContentResolver
import android.net.Uri
import com.amazon.livetv.contentservice.station.StationNumber

class SimplifiedCxCardUriBuilder {
    fun buildUri(
        namespace: String,
        version: String,
        stationNumber: StationNumber?
    ): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.amazon.tv.livetv.cardmanagement")
        .path(namespace)
        .appendPath(version)
        .apply {
            if (stationNumber != null) {
                appendQueryParameter("stationNumber", stationNumber.toString())
            }
        }
        .build()
}
