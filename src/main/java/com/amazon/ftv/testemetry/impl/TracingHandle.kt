package com.amazon.ftv.testemetry.impl

import android.os.Trace

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointGrouping
import com.amazon.ftv.testemetry.CheckpointType
import com.amazon.ftv.testemetry.CompletionHandle
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.ftv.testemetry.emitCheckpoint

/**
 * Uses the [Trace] class to support having a beginning and end
 * to the checkpoint defined with [Trace.beginSection] and
 * [Trace.endSection].
 *
 * The start timestamp is taken from the clock in [Testemetry.get], unless
 * the [checkpoint] already has one. On completion, the duration is attached
 * to the checkpoint as "_traceDuration" and the checkpoint is emitted.
 *
 * NOTE: It is EXTREMELY IMPORTANT this is used in a try-with-resources.
 *       This is because it will begin the section at construction time,
 *       and therefore you MUST absolutely complete the handle first ASAP.
 *       Otherwise, there is really no point in using this.
 * */
internal class TracingHandle<T>(
    private val grouping: CheckpointGrouping<T>?,
    private val checkpoint: CheckpointData<T>) : CompletionHandle
        where T : Enum<T>, T : CheckpointType {

    init {
        // A timestamp set before construction becomes the start, so the duration counts from it
        // rather than from now.
        checkpoint.timestampAsNowIfNotSet(Testemetry.get().clock)

        whenEnabled {
            beginTrace()
        }
    }

    override fun complete() {
        val checkpointStart = Testemetry.get().clock.elapsedNanos()
        // init guarantees a timestamp. Example: start 1000 ns, now 4500 ns gives a duration of
        // 3500.
        val checkpointDuration = checkpointStart - checkpoint.timestampNanos!!
        checkpoint.data("_traceDuration", checkpointDuration)
        // Emitted before the section ends, so the logging happens inside the traced section.
        grouping.emitCheckpoint(checkpoint)

        whenEnabled {
            // Trace.endSection must run on the same thread that called beginSection.
            endTrace()
        }
    }

    private fun whenEnabled(function: () -> Unit) {
        if (TRACE_ENABLED) {
            function()
        }
    }

    private fun beginTrace() = Trace.beginSection(checkpoint.name)

    private fun endTrace() = Trace.endSection()

    companion object {
        /**
         * Whether or not we should actually do the trace calls.
         * */
        private val TRACE_ENABLED = true
    }
}
