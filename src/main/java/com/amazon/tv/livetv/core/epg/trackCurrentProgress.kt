/*
 * Polls once a second while the tile stays focused, recomputing currentProgress from the program's
 * start and end times read as seconds, and resets it to 0 when the loop ends.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.utils.calculateCurrentProgress

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

internal suspend fun trackCurrentProgress(
    isInFocus: MutableState<Boolean>,
    program: ProgramInfo?,
    currentProgress: MutableFloatState,
) {
    // Refresh the progress once a second while the tile stays focused
    while (isInFocus.value) {
        // With a null program the value is left as it is, but polling continues.
        program?.let {
            currentProgress.floatValue = calculateCurrentProgress(
                start = program.startTime.seconds,
                end = program.endTime.seconds
            )
        }
        delay(1.seconds.inWholeMilliseconds)
    }
    currentProgress.floatValue = 0f
}
