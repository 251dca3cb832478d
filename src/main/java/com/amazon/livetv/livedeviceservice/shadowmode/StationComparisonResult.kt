package com.amazon.livetv.livedeviceservice.shadowmode

/**
 * Outcome of a comparison: Same when no mismatch was found, otherwise Different.
 */
sealed class StationComparisonResult {
    object Same : StationComparisonResult()
    object Different : StationComparisonResult()
}
