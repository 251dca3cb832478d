/*
 * Defines two KPI checkpoint types for live tuner tune and force-tune.
 */
package com.amazon.tv.livetv.player

import com.amazon.ftv.testemetry.CheckpointType

@Suppress("EnumEntryName")
internal enum class LiveTunerCheckpoint : CheckpointType {
    KPI_LiveTuner_tune,
    KPI_LiveTuner_forceTune,
}
