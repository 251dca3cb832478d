/*
 * For each emitted Boolean, updates the loading-dots view with the negated value, then calls
 * stopPerfTimerIfFilterIsApplied.
 */
package com.amazon.tv.livetv.guide

import kotlinx.coroutines.flow.FlowCollector

private class PillStateLoadingCollector(
    private val activity: GuideActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.updateLoadingDotsView(!value)
        activity.stopPerfTimerIfFilterIsApplied()
    }
}
