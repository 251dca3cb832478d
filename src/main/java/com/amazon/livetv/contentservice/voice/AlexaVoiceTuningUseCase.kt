/*
 * Defines the entry point that handles one incoming voice directive, which may be null.
 */
package com.amazon.livetv.contentservice.voice

import com.amazon.alexa.router.capabilityagent.directive.model.Directive

interface AlexaVoiceTuningUseCase {
    fun processVoiceRequest(directive: Directive?)
}
