/*
 * For each emitted Boolean, toggles the hint for pill focus and schedules the hint's hiding. It
 * then applies the same value to the mini-details collapse state and to the mini-detail
 * visibility.
 */
package com.amazon.tv.livetv.guide

import kotlinx.coroutines.flow.FlowCollector

private class PillStateHintCollector(
    private val activity: GuideActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.mGuideHintContainer.showHideHintOnPillFocus(value)
        activity.scheduleHintHiding()
        activity.guideManager.setMiniDetailsCollapsed(value)
        activity.showHideMiniDetail(value)
    }
}
