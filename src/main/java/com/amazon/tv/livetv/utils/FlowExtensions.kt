package com.amazon.tv.livetv.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * A [StateFlow], derived from this StateFlow, that maps state transformations eagerly.
 */
fun <T, R> StateFlow<T>.mapStateIn(scope: CoroutineScope, block: (T) -> R): StateFlow<R> {
    // The mapped initial value is computed right away from the current value, so the result always
    // has a state before the first emission. Eagerly keeps it updating even with no collectors.
    return map(block).stateIn(scope, SharingStarted.Eagerly, block(value))
}
