/*
 * Reads a directive's JSON with Jackson into the nested ChangeChannelDirective, Payload and
 * Channel types and returns the channel uri wrapped as an AlexaDirective. Unknown fields are
 * ignored at each level, so only payload.channel.uri matters. Any failure other than cancellation
 * is reported through wtfWrapper and becomes a null result.
 */
package com.amazon.livetv.contentservice.voice

import com.amazon.alexa.router.capabilityagent.directive.model.Directive
import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

import java.util.concurrent.CancellationException

class AlexaDirectiveParserImpl(
    private val objectMapper: ObjectMapper,
    private val wtfWrapper: WtfWrapper
) : AlexaDirectiveParser {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ChangeChannelDirective(@param:JsonProperty("payload") val payload: Payload)

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Payload(@param:JsonProperty("channel") val channel: Channel)

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Channel(@param:JsonProperty("uri") val uri: String)

    override fun tryParseUriFromDirective(directive: Directive?): AlexaDirective? {
        /**
         * The raw JSON, possibly null, goes into the message so the report shows what failed.
         */
        val errorMessage = "An error occurred deserializing the directive json: " +
            directive?.directiveJson

        val payload =
            runCatching {
                objectMapper.readValue(
                    directive?.directiveJson,
                    ChangeChannelDirective::class.java
                )
            }.onFailure {
                // Cancellation must keep propagating instead of being reported
                if (it is CancellationException) {
                    throw it
                }
                wtfWrapper.wtf(it, errorMessage)
            }

        /**
         * A failed parse or a null at any level yields null, which the use case treats as an
         * invalid directive.
         */
        return payload.getOrNull()?.payload?.channel?.uri?.let(::AlexaDirective)
    }
}
