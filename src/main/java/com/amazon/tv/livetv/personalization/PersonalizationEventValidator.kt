/*
 * Decides whether a playback event may be sent for a station by running gates in a fixed order:
 * enablement, the device system feature, usage-metrics consent, then station eligibility. The
 * first gate that fails logs, reports a FAILED validation metric with its reason, and returns
 * false. Only when every gate passes is a SUCCESS metric with reason NONE reported. Each call
 * therefore reports exactly one validation metric through the metric repository.
 */
package com.amazon.tv.livetv.personalization

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric.ValidationFailureReason
import com.amazon.tv.livetv.metrics.model.PersonalizationValidationMetric.ValidationResult
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.PackageManagerWrapper
import com.amazon.tv.livetv.weblab.EnablementRepository

/**
 * This class returns a boolean if we can create and publish an AmazonPlaybackEvent object for a provided Station
 */

class PersonalizationEventValidator(
        private val enablementRepository: EnablementRepository,
        private val packageManagerWrapper: PackageManagerWrapper,
        private val collectUsageMetricsDataSource: CollectUsageMetricsDataSource,
        private val metricRepository: MetricRepository
) {
    fun canSendPlaybackEvent(station: Station): Boolean {

        if (!enablementRepository.isEnabled()){
            logInfo { "Sending personalization events is not enabled. See the enablement repo" }
            sendValidationMetric(ValidationFailureReason.NOT_ENABLED)
            return false
        }

        if (!isFTVIntegrationSDKSupportedOnDevice()) {
            logInfo { "Unable to send playback event because the Personalization SDK is not found on the device" }
            sendValidationMetric(ValidationFailureReason.MISSING_SDK)
            return false
        }

        if (!isAllowedToCollectUsageMetrics()) {
            logInfo { "Unable to send playback event because CAUD is opted out" }
            sendValidationMetric(ValidationFailureReason.OPT_OUT)
            return false
        }

        // No metric is sent here because isStationAllowedForPersonalization already reports its
        // own specific reason, and a second report would double-count.
        if (!isStationAllowedForPersonalization(station)) {
            logInfo { "Station is not allowed to be emitted for personalization" }
            return false
        }

        sendValidationMetric(ValidationFailureReason.NONE)
        return true
    }

    private fun sendValidationMetric(reason: ValidationFailureReason) {
        // The result comes from the reason alone: NONE maps to SUCCESS and every other reason maps
        // to FAILED.
        val result = if (reason == ValidationFailureReason.NONE) {
            ValidationResult.SUCCESS
        } else {
            ValidationResult.FAILED
        }
        val metric = PersonalizationValidationMetric(result, reason)
        metricRepository.report(metric)
    }

    private fun isStationAllowedForPersonalization(station: Station): Boolean {

        // A station passes this check only if it is enhanced and has a non-null amazonId, which
        // the event creator later uses as the live station ID.
        if (!station.isAmazonEnhanced || station.amazonId == null) {
            logInfo { "Station is unmatched or missing the catalog ID: $station" }
            sendValidationMetric(ValidationFailureReason.NOT_MATCHED)
            return false
        }

        // Stations whose playback input is not a built-in provider are rejected, and the rejection
        // is tagged NOT_OTA.
        if (!TIFUtils.isBuiltinProvider(station.playbackInputId)) {
            logInfo { "Station is not for a built in provider" }
            sendValidationMetric(ValidationFailureReason.NOT_OTA)
            return false
        }
        return true
    }

    /**
     * Opting out of CAUD prevents sending playback events
     */
    private fun isAllowedToCollectUsageMetrics(): Boolean = collectUsageMetricsDataSource.isEnabled

    /**
     * SDK presence is judged only by whether the package manager wrapper reports this system
     * feature.
     */
    private fun isFTVIntegrationSDKSupportedOnDevice(): Boolean {
        return packageManagerWrapper.hasSystemFeature("com.amazon.tv.developer.sdk.content")
    }
}
