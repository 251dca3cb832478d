/*
 * Times three guide load metrics, each with its own stopwatch, and reports them through a reporter
 * fetched with `perfReporter.get()`. `onCreate` starts the cold-start and browse-row timers.
 * `onStart` starts the warm-start timer only when the cold-start timer reports it has stopped. The
 * two stop methods report a duration only for timers that are not already stopped, so a second
 * call reports nothing for those timers. Dagger's `Lazy` creates the reporter on the first `get()`
 * and reuses it afterwards.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.metrics.util.PerfReporter
import com.amazon.tv.livetv.metrics.util.Stopwatch

import dagger.Lazy

/**
 * Central class for managing metrics tied to Guide [GuideActivity] latency/load time
 */
internal class GuideActivityLatencyTracker(
    private val perfReporter: Lazy<PerfReporter>,
    private val guideLoadColdStartPerfTimer: Stopwatch,
    private val guideLoadWarmStartPerfTimer: Stopwatch,
    private val browseRowFullyDrawnPerfTimer: Stopwatch,
) {
    fun onCreate() {
        perfReporter.get().logAndStartPerfDurationTimer(
            guideLoadColdStartPerfTimer,
            "[GUIDE LOAD COLD START]"
        )
        perfReporter.get().logAndStartPerfDurationTimer(
            browseRowFullyDrawnPerfTimer,
            "[GUIDE BROWSE ROW FULLY DRAWN]"
        )
    }

    fun onStart() {
        // Suppose `onStart` follows `onCreate` directly: the cold timer is still running, so no
        // warm timer starts. After `stopGuideStartPerfTimers` has stopped the cold timer, a later
        // `onStart` starts the warm timer instead.
        if (guideLoadColdStartPerfTimer.isStopped()) {
            perfReporter.get().logAndStartPerfDurationTimer(
                guideLoadWarmStartPerfTimer,
                "[GUIDE LOAD WARM START]"
            )
        }
    }

    fun stopBrowseRowFullyDrawnTimer() {
        if (!browseRowFullyDrawnPerfTimer.isStopped()) {
            perfReporter.get().logAndReportDurationMetric(
                browseRowFullyDrawnPerfTimer.stop(),
                "[GUIDE BROWSE ROW FULLY DRAWN]"
            )
        }
    }

    /**
     * Both timers are checked on their own, so whichever of the two is running gets reported and
     * stopped.
     */
    fun stopGuideStartPerfTimers() {
        if (!guideLoadColdStartPerfTimer.isStopped()) {
            perfReporter.get().logAndReportDurationMetric(
                guideLoadColdStartPerfTimer.stop(),
                "[GUIDE LOAD COLD START]"
            )
        }

        if (!guideLoadWarmStartPerfTimer.isStopped()) {
            perfReporter.get().logAndReportDurationMetric(
                guideLoadWarmStartPerfTimer.stop(),
                "[GUIDE LOAD WARM START]"
            )
        }
    }
}
