package com.amazon.ftv.testemetry

import com.amazon.ftv.testemetry.impl.LogcatEmittingTestemetry
import com.amazon.ftv.testemetry.impl.TestemetryHolder
import com.amazon.ftv.testemetry.impl.TracingHandle

/**
 *
 * This is the interface for Testemetry. Testemetry is data specifically for when a
 * test case is running, and can define what a checkpoint is. A checkpoint is a marker in time the data being collected
 * occurred. It can additionally collect data with it and group checkpoints under a group.
 *
 * Each [CheckpointData] has a generic that requires it to be constrained to one specific
 * type of checkpoint. This is to help enforce the checkpoint type is provided with the
 * checkpoint, as well as provide a consistent interface for how to handle analyzing the checkpoints
 * data. This is done via [CheckpointType], which provides a [CheckpointType.logData]
 * function for checkpoint consumers to use.
 *
 * To get the active [Testemetry] in your Android component, just use [Testemetry.get].
 * */
interface Testemetry {
    /**
     * Stores the testemetry that will be given when [get] is called, wrapped in a
     * [TestemetryHolder] that forwards to the logcat implementation.
     * */
    companion object {
        /**
         * Created once when the companion initializes; every get returns this same holder, so all
         * callers share one clock and one output.
         */
        private val testemetry = TestemetryHolder(LogcatEmittingTestemetry())

        /**
         * Gets the current [Testemetry] interface that is in use.
         * */
        @JvmStatic
        fun get(): Testemetry {
            // Callers receive the holder, never the logcat implementation directly.
            return testemetry
        }
    }

    /**
     * This defines the clock that the [Testemetry] owner uses. This
     * is provided in case a certain use-case requires comparing timestamps across usages.
     * */
    val clock: Clock

    /**
     * Attempts to emit a checkpoint from the [checkpointData].
     * */
    fun <T> emitCheckpoint(checkpointData: CheckpointData<T>) where T : Enum<T>, T : CheckpointType

    /**
     * Allows for the emitting of a traced checkpoint. This will start the checkpoint
     * once this function is called, and will stop the checkpoint when [CompletionHandle]
     * has [CompletionHandle.complete] or [CompletionHandle.close] called.
     *
     * This is completely optional and should only be used if the consumer truly wants
     * to have the [checkpointData] wrap the transaction that occurs after.
     * */
    fun <T> emitTracedCheckpoint(checkpointData: CheckpointData<T>): CompletionHandle
            where T : Enum<T>, T : CheckpointType {
        // The default traced checkpoint has no grouping; its start time is taken now and it is
        // emitted only when the handle completes.
        return TracingHandle(null, checkpointData)
    }
}
