/*
 * Reads the latest tuned input id and channel id from global settings each time an observed
 * content change arrives, and stores them in the application's tuned playback state. The owner
 * must register this observer with a content resolver, and notifications come through the given
 * handler, if one is set.
 */
package com.amazon.tv.livetv.player

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import com.amazon.tv.livetv.TvPlayerApplication
import com.amazon.tv.livetv.utils.logInfo

class TunedPlaybackContentObserver(
    private val handler: Handler?,
    private val context: Context,
    private val application: TvPlayerApplication
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val inputId = Settings.Global.getString(
            context.contentResolver,
            "amazon.tv.media.tvview.latestInputId"
        )
        val channelId = Settings.Global.getString(
            context.contentResolver,
            "amazon.tv.media.tvview.latestChannelId"
        )
        logInfo { "TunedPlayback onChange: [inputId = $inputId, channelId = $channelId]" }
        // If either value is missing, the update is skipped, so a half-written pair never reaches
        // the state.
        if (inputId != null && channelId != null) {
            setTunedPlayback(inputId, channelId)
        }
    }

    private fun setTunedPlayback(inputId: String, channelId: String) {
        // The channel id setting holds a URI string, so it is parsed before it is compared with
        // the state.
        val channelUri = Uri.parse(channelId)
        // Checking first means the state is not written again when the same input and channel are
        // reported twice.
        if (!application.tunedPlaybackState.isCurrentTunedPlayback(inputId, channelUri)) {
            application.tunedPlaybackState.setTunedPlayback(inputId, channelUri)
        }
    }

    companion object
}
