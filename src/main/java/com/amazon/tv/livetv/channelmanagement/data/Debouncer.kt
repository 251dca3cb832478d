/*
 * Runs a suspend action at once when idle, then collapses later calls made while that job is still
 * active into one run of the latest action after the delay; cancel() drops whatever is pending.
 */
package com.amazon.tv.livetv.channelmanagement.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Debouncer(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    val debounceMillis: Long
) {

    private var debounceJob: Job? = null

    fun call(action: suspend () -> Unit) {
        val currentDebounceJob = debounceJob
        if (currentDebounceJob == null || currentDebounceJob.isCompleted) {
            debounceJob = scope.launch(dispatcher) {
                action()
                // The trailing delay keeps the job active, so calls in this window take the
                // delayed branch.
                delay(debounceMillis)
            }
        } else {
            currentDebounceJob.cancel()
            debounceJob = scope.launch(dispatcher) {
                delay(debounceMillis)
                action()
            }
        }
    }

    fun cancel() {
        debounceJob?.cancel()
    }
}
