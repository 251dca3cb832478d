/*
 * Passes Alexa voice tuning directives to the injected voice tuning use case. On each broadcast,
 * the receiver injects its dependencies, logs the event, converts the raw intent into a directive
 * and hands it on.
 */
package com.amazon.tv.livetv.voice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amazon.alexa.router.capabilityagent.directive.model.DirectiveIntent
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCase
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.utils.logInfo

/**
 * Receives Alexa voice tuning directive intents and forwards them to [AlexaVoiceTuningUseCase].
 */
class AlexaVoiceTuningReceiver : BroadcastReceiver() {

    lateinit var alexaVoiceTuningUseCase: AlexaVoiceTuningUseCase

    override fun onReceive(context: Context, intent: Intent) {

        // Injection fills the lateinit use case field. It must run before the call below, or
        // reading the field would throw.
        GordonUiComponent.get().inject(this)
        logInfo { "Received a directive intent" }
        alexaVoiceTuningUseCase.processVoiceRequest(DirectiveIntent.fromIntent(intent))
    }
}
