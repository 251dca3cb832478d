package com.amazon.ftv.testemetry

import java.io.Closeable

/**
 * A [CompletionHandle] is the interface that provides the ability to
 * notify Testemetry that the checkpoint has reached completion.
 *
 * The reason for having this interface is in order to have a consistent
 * way of ending checkpoint emissions across different implementation of Testemetry.
 * */
interface CompletionHandle : Closeable {
    /**
     * Allows the consumer to complete the deferred checkpoint.
     * */
    fun complete()

    /**
     * Completes the handle, so that it can be used inside of a [use].
     * */
    override fun close() {
        // Delegating to complete means use { } ends the checkpoint even when the block throws.
        complete()
    }

    companion object
}
