/*
 * Handles a change-channel request end to end: counts it, parses it with AlexaDirectiveParser, and
 * acknowledges it through DirectiveClient with Success or InvalidInput. A malformed directive is
 * also counted separately. Each completed call sends one acknowledgement keyed by the directive
 * uuid, which is null when the directive is.
 */
package com.amazon.livetv.contentservice.voice

import com.amazon.alexa.router.capabilityagent.common.model.Result
import com.amazon.alexa.router.capabilityagent.common.model.ResultCode
import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient
import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest
import com.amazon.alexa.router.capabilityagent.directive.model.Directive

class AlexaVoiceTuningUseCaseImpl(
    private val alexaDirectiveParser: AlexaDirectiveParser,
    private val alexaVoiceTuner: AlexaVoiceTuner,
    private val alexaVoiceTuningUseCaseMetrics: AlexaVoiceTuningUseCaseMetrics,
    private val directiveClient: DirectiveClient
) : AlexaVoiceTuningUseCase {
    override fun processVoiceRequest(directive: Directive?) {
        // Counted for every call, valid or not, before parsing.
        alexaVoiceTuningUseCaseMetrics.reportChangeChannelDirectiveEvent()

        // also returns the non-null value, so the elvis branch runs only when parsing gives null.
        alexaDirectiveParser.tryParseUriFromDirective(directive)?.also { alexaDirective ->
            tuneToContent(alexaDirective, directive)
        } ?: reportInvalidDirective(directive)
    }

    private fun tuneToContent(alexaDirective: AlexaDirective, directive: Directive?) {
        // Acknowledging first means Success is sent even if the tuner later starts nothing.
        acknowledgeDirective(ResultCode.Success, directive?.uuid)

        alexaVoiceTuner.tuneToContent(alexaDirective)
    }

    private fun reportInvalidDirective(directive: Directive?) {
        alexaVoiceTuningUseCaseMetrics.reportMalformedDirectiveEvent()

        acknowledgeDirective(
            ResultCode.InvalidInput,
            directive?.uuid
        )
    }

    private fun acknowledgeDirective(resultCode: ResultCode, messageId: String?) {
        directiveClient.acknowledgeDirective(
            AcknowledgeDirectiveRequest(
                messageId,
                Result(resultCode)
            )
        )
    }
}
