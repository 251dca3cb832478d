@file:JvmName("StationTileKt")

package com.amazon.tv.livetv.core.models

/** Fraction of the current program elapsed at [currentTime], clamped to 0..1. */
fun StationTile.calculateCurrentProgress(currentTime: RawTimeValue): Float {
    val totalDuration = (this.currentProgramEndTime.seconds - this.currentProgramStartTime.seconds).toFloat()
    val elapsed = (currentTime.seconds - this.currentProgramStartTime.seconds).toFloat()
    // Before start this gives 0 and past end 1; e.g. 15 of 60 minutes gives 0.25.
    return (elapsed / totalDuration).coerceIn(0f, 1f)
}
