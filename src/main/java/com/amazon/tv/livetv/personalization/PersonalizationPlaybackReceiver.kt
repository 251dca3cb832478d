/*
 * Forwards each event to the instance returned by AmazonPlaybackReceiver.getInstance for the
 * stored context, looked up again on every call.
 */
package com.amazon.tv.livetv.personalization

import android.content.Context

import com.amazon.tv.developer.sdk.content.personalization.AmazonPlaybackReceiver
import com.amazon.tv.developer.sdk.content.personalization.model.AmazonPlaybackEvent

class PersonalizationPlaybackReceiver(private val context: Context) {

    fun addPlaybackEvent(event: AmazonPlaybackEvent) {
        AmazonPlaybackReceiver.getInstance(context).addPlaybackEvent(event)
    }
}
