/*
 * Drives one playback report through three steps. It rejects a null station with a NULL_STATION
 * validation metric, then defers to the validator, which reports its own metrics. If allowed, it
 * builds the event with the creator and hands it to the receiver. Creation and publishing each sit
 * in their own try block and each report one playback metric, CREATE_EVENT then PUBLISH_EVENT,
 * tagged with the station's input ID and video state. A creation failure returns before
 * publishing, so the receiver only ever gets a built event.
 */
package com.amazon.tv.livetv.personalization

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.developer.sdk.content.personalization.model.AmazonPlaybackEvent
import com.amazon.tv.livetv.metrics.model.PersonalizationPlaybackMetric
import com.amazon.tv.livetv.metrics.model.PersonalizationPlaybackMetric.EventResult
import com.amazon.tv.livetv.metrics.model.PersonalizationPlaybackMetric.EventType
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric.ValidationFailureReason
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric.ValidationResult
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

/**
 * This class is responsible for adding playback events for personalization
 */
class PersonalizationPlaybackPublisher(
        private val personalizationEventValidator: PersonalizationEventValidator,
        private val personalizationEventCreator: PersonalizationEventCreator,
        private val personalizationPlaybackReceiver: PersonalizationPlaybackReceiver,
        private val metricRepository: MetricRepository
    ) {

    fun sendPlaybackEvent(station: Station?, airing: ProgramAiring?, videoState: Int) {
        if (station == null) {
            logInfo { "Unable to send playback event for null station" }
            sendNullStationMetric()
            return
        }

        // A false result has already been logged and reported by the validator, so this returns
        // without a further metric.
        if (!personalizationEventValidator.canSendPlaybackEvent(station)) {
            return
        }

        val eventType = EventType.CREATE_EVENT
        var result = EventResult.SUCCESS
        val inputId = station.playbackInputId

        // Declared outside the try so the publish block can use it; the creation catch always
        // returns, so the event is assigned whenever publishing runs.
        val event: AmazonPlaybackEvent
        try {
            logInfo { "Creating playback event for station: ${station.displayName}" }
            event = personalizationEventCreator.getEvent(station, airing, videoState)
            sendPlaybackMetric(eventType, result, inputId, videoState)
        } catch (e: Exception) {
            logError { "Error while creating the playback event: Error: ${e.message}" }
            result = EventResult.FAILED
            sendPlaybackMetric(eventType, result, inputId, videoState)
            return
        }

        try {
            logInfo { "Sending playback event: $event" }
            personalizationPlaybackReceiver.addPlaybackEvent(event)
            // result is still SUCCESS here, because only the creation catch changes it and that
            // catch returns.
            sendPlaybackMetric(EventType.PUBLISH_EVENT, result, inputId, videoState)
        } catch (e: Exception) {
            logError { "Unable to send playback event for personalization. Error:" + e.message }
            // A publish failure is logged and reported as FAILED but not rethrown, so the caller
            // continues normally.
            sendPlaybackMetric(EventType.PUBLISH_EVENT, EventResult.FAILED, inputId, videoState)
        }
    }

    private fun sendNullStationMetric() {
        val metric = PersonalizationValidationMetric(ValidationResult.FAILED, ValidationFailureReason.NULL_STATION)
        metricRepository.report(metric)
    }

    private fun sendPlaybackMetric(
        playbackEventType: EventType,
        result: EventResult,
        inputId: String,
        videoState: Int ) {
        val metric = PersonalizationPlaybackMetric(playbackEventType, result, inputId, videoState)
        metricRepository.report(metric)
    }
}
