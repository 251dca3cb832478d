/*
 * A Weblab that, before the usual treatment replacement, asks the invalidator for a debounced
 * filter-change invalidation whenever the treatment is changing.
 */
package com.amazon.tv.livetv.weblab.experiments

import android.content.SharedPreferences
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.tv.livetv.weblab.Weblab

class UnentitledIngressWeblab(private val invalidator: Invalidator) : Weblab("GORDON_379349", Weblab.BASIC_TREATMENT_LIST) {
    override fun replaceTreatment(sharedPreferences: SharedPreferences) {
        val currentTreatment = treatment.value
        val newTreatment = newTreatment
        // A missing current treatment also counts as a change, so the first replacement always
        // invalidates.
        if (currentTreatment == null || currentTreatment != newTreatment) {
            invalidator.invalidateDebounced("livetv://epg/filter/changed")
        }
        // Both treatments are read before this call, so the comparison uses the value from before
        // super runs.
        super.replaceTreatment(sharedPreferences)
    }
}
