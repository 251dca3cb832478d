package com.amazon.ftv.testemetry

import com.amazon.ftv.testemetry.impl.TracingHandle

/**
 * A [CheckpointGrouping] is an interface for ways of organizing
 * checkpoints into logical groups for analytical purposes.
 *
 * Implementations decide how [emitCheckpoint] handles a checkpoint.
 * */
interface CheckpointGrouping<T> where T : Enum<T>, T : CheckpointType {
    fun emitCheckpoint(checkpointData: CheckpointData<T>)

    /**
     * Emits a traced checkpoint. By default, the traced checkpoint is emitted
     * through this grouping once the returned handle completes.
     * */
    fun emitTracedCheckpoint(checkpointData: CheckpointData<T>): CompletionHandle {
        // The handle starts timing when it is constructed, so it must be completed or closed to
        // end the section.
        return TracingHandle(this, checkpointData)
    }
}
