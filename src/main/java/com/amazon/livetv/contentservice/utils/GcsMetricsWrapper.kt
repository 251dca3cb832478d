/*
 * Exposes the static GcsMetrics success-counter lookup through an instance method for the given
 * API.
 */
package com.amazon.livetv.contentservice.utils

import com.amazon.livetv.contentservice.sync.svc.AmzServiceApi
import com.amazon.tv.livetv.metrics.CounterMetric

class GcsMetricsWrapper() {
    fun getAmzEpgServiceClientSuccessWrapper(amzServiceApi: AmzServiceApi): CounterMetric = GcsMetrics.getAmzEpgServiceClientSuccess(amzServiceApi)
}
