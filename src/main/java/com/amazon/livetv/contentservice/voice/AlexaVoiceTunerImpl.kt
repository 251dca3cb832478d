/*
 * Turns an AlexaDirective into a service intent through TuneServiceIntentBuilder and starts that
 * service via ServiceCompatUtil with the held Context. When the builder returns null, nothing
 * starts and the request is only logged.
 */
package com.amazon.livetv.contentservice.voice

import android.content.Context
import android.content.Intent

import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.ServiceCompatUtil

class AlexaVoiceTunerImpl(
    private val tuneServiceIntentBuilder: TuneServiceIntentBuilder,
    private val context: Context,
) : AlexaVoiceTuner {
    override fun tuneToContent(alexaDirective: AlexaDirective) {
        logInfo { "Tuning to content with uri: ${alexaDirective.tuneUri}" }
        val tuneServiceIntent = tuneServiceIntentBuilder.tryBuildTuneServiceIntent(alexaDirective)
        tuneServiceIntent?.let { startForegroundService(context, it) }
    }

    private fun startForegroundService(
        context: Context,
        tuneServiceIntent: Intent,
    ) {
        ServiceCompatUtil.startService(context, tuneServiceIntent)
    }
}
