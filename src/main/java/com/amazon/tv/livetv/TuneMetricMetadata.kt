/*
 * Mutable record of one tune attempt's metric fields; an event is ready once both the tune type
 * and the result differ from UNKNOWN, regardless of the failure reason or data source.
 */
package com.amazon.tv.livetv

import com.amazon.tv.livetv.metrics.model.TuneServiceTuneEvent

data class TuneMetricMetadata(
  var tuneType: TuneType = TuneType.UNKNOWN,

  var tuneResult: TuneServiceTuneEvent.TuneResult = TuneServiceTuneEvent.TuneResult.UNKNOWN,

  var tuneFailureReason: TuneServiceTuneEvent.TuneFailureReason = TuneServiceTuneEvent.TuneFailureReason.NONE,

  var dataSourceId: String? = null
) {
  fun isReadyToSendEvent(): Boolean {
    return tuneType != TuneType.UNKNOWN && tuneResult != TuneServiceTuneEvent.TuneResult.UNKNOWN
  }
}
