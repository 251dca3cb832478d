package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

/**
 * Weblab GORDON_646334 choosing whether metrics are reported to DCM, Minerva or both.
 * The treatment value is the index into [TREATMENTS].
 */
class MinervaMetricReportingWeblab : Weblab(
    "GORDON_646334",
    TREATMENTS
) {

    val isDcmReportingEnabled : Boolean
        get() {
            // Treatment 1 appears in both checks, so both reporters run; any value outside 0 to 2
            // enables neither.
            return treatment.value == 0 || treatment.value == 1
        }

    val isMinervaReportingEnabled: Boolean
        get() {
            return treatment.value == 1 || treatment.value == 2
        }
}
