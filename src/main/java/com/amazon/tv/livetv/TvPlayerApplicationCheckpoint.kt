/*
 * Declares the checkpoint type emitted while the application's onCreate runs.
 */
package com.amazon.tv.livetv

import com.amazon.ftv.testemetry.CheckpointType

enum class TvPlayerApplicationCheckpoint : CheckpointType {
    KPI_TvPlayerApplication_onCreate
}
