/*
 * Times station tunes and station changes for the player activity and reports each measured
 * duration through perfReporter. onCreate hands the cold-start stopwatch to perfReporter; onStart
 * does the same for the warm-start stopwatch only when the cold one is already stopped, so the
 * first start after creation counts as cold. When the tuner given to setStationTuner reports
 * completion, whichever of the two stopwatches is still running is stopped and reported, with cold
 * taking precedence. The station-change listener is public, so callers must register it
 * themselves.
 */
package com.amazon.tv.livetv

import com.amazon.tv.livetv.controller.StationChanger
import com.amazon.tv.livetv.metrics.util.PerfReporter
import com.amazon.tv.livetv.metrics.util.Stopwatch

class TvChannelsPlayerActivityHelper(
  private val perfReporter: PerfReporter,
  private val stationTuneColdStartPerfTimer: Stopwatch,
  private val stationTuneWarmStartPerfTimer: Stopwatch,
  private val stationChangePerfTimer: Stopwatch
) {
  private lateinit var mStationTuner: StationTuner

  private val mStationTuneListener: StationTuner.StationTuneListener =
    object : StationTuner.StationTuneListener {
      override fun onStationTuneComplete() {
        // Because of the isStopped checks, a later completion does not report a stopwatch that has
        // already been stopped.
        if (!stationTuneColdStartPerfTimer.isStopped()) {
          perfReporter.logAndReportDurationMetric(
            marker = "[STATION TUNE COLD START]",
            duration = stationTuneColdStartPerfTimer.stop()
          )
        } else if (!stationTuneWarmStartPerfTimer.isStopped()) {
          perfReporter.logAndReportDurationMetric(
            marker = "[STATION TUNE WARM START]",
            duration = stationTuneWarmStartPerfTimer.stop()
          )
        }
      }
    }

  val stationChangeListener: StationChanger.StationChangeListener =
    object : StationChanger.StationChangeListener {
      override fun onStationChangeComplete() {
        if (!stationChangePerfTimer.isStopped()) {
          perfReporter.logAndReportDurationMetric(
            marker = "[STATION CHANGE]",
            duration = stationChangePerfTimer.stop()
          )
        }
      }
    }

  fun setStationTuner(stationTuner: StationTuner) {
    this.mStationTuner = stationTuner
    mStationTuner.addListener(mStationTuneListener)
  }

  fun onCreate() {
    perfReporter.logAndStartPerfDurationTimer(
      marker = "[STATION TUNE COLD START]",
      stopwatch = stationTuneColdStartPerfTimer
    )
  }

  fun onStart() {
    if (stationTuneColdStartPerfTimer.isStopped()) {
      perfReporter.logAndStartPerfDurationTimer(
        marker = "[STATION TUNE WARM START]",
        stopwatch = stationTuneWarmStartPerfTimer
      )
    }
  }
}
