/*
 * Tracks one timing run as either Stopped or Running with a start mark. Restarting replaces the
 * mark, and stop returns the elapsed time once, then null until the stopwatch is started again.
 */
package com.amazon.tv.livetv.metrics.util

class Stopwatch {
    private var state: State = State.Stopped

    fun startOrRestart() {
        state = State.Running(TimeMark())
    }

    fun stop(): Duration? {
        return when (val currentState = state) {
            is State.Stopped -> null
            is State.Running -> {
                // Clearing the state first makes a second stop() return null.
                state = State.Stopped
                currentState.startTime.elapsedNow()
            }
        }
    }

    fun reset() {
        state = State.Stopped
    }

    fun isStopped(): Boolean =
        state == State.Stopped

    private sealed class State {
        object Stopped : State()

        data class Running(
            val startTime: TimeMark
        ) : State()
    }
}
