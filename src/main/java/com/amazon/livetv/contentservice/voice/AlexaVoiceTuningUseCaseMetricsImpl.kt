/*
 * Reports each event through the matching GcsMetrics event, once per call, with no state of its
 * own.
 */
package com.amazon.livetv.contentservice.voice

import com.amazon.livetv.contentservice.utils.GcsMetrics

class AlexaVoiceTuningUseCaseMetricsImpl : AlexaVoiceTuningUseCaseMetrics {
    override fun reportChangeChannelDirectiveEvent() {
        GcsMetrics.getChangeChannelDirectiveEvent().report()
    }

    override fun reportMalformedDirectiveEvent() {
        GcsMetrics.getMalformedDirectiveEvent().report()
    }
}
