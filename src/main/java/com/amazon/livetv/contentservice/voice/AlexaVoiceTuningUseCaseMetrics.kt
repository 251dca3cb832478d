/*
 * Declares counters for received change-channel directives and for those that could not be parsed.
 */
package com.amazon.livetv.contentservice.voice

interface AlexaVoiceTuningUseCaseMetrics {
    fun reportChangeChannelDirectiveEvent()
    fun reportMalformedDirectiveEvent()
}
