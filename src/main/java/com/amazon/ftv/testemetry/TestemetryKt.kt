@file:JvmName("TestemetryKt")

package com.amazon.ftv.testemetry

/**
 * Handles [invoking the implementation][CheckpointGrouping.emitCheckpoint]
 * of [CheckpointGrouping], otherwise directly invoking [Testemetry.emitCheckpoint]
 * */
fun <T> CheckpointGrouping<T>?.emitCheckpoint(checkpointData: CheckpointData<T>)
        where T : Enum<T>, T : CheckpointType {
    // A null receiver falls back to the global Testemetry, so callers can pass an optional
    // grouping without checking it first.
    when {
        this != null -> this.emitCheckpoint(checkpointData)
        else -> Testemetry.get().emitCheckpoint(checkpointData)
    }
}

/**
 * Handles [invoking the implementation][CheckpointGrouping.emitTracedCheckpoint]
 * of [CheckpointGrouping], otherwise directly invoking [Testemetry.emitTracedCheckpoint]
 * */
fun <T> CheckpointGrouping<T>?.emitTracedCheckpoint(checkpointData: CheckpointData<T>): CompletionHandle
        where T : Enum<T>, T : CheckpointType {
    // Same fallback as emitCheckpoint; the handle returned must still be completed.
    return when {
        this != null -> this.emitTracedCheckpoint(checkpointData)
        else -> Testemetry.get().emitTracedCheckpoint(checkpointData)
    }
}
