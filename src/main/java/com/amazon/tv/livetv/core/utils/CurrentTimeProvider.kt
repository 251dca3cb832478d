package com.amazon.tv.livetv.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.amazon.tv.livetv.core.models.RawTimeValue

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Outside a CurrentTimeProvider, readers get this default from retrieveCurrentTime instead of a
 * refreshed value.
 */
val LocalCurrentTime = compositionLocalOf { retrieveCurrentTime() }

@Composable
fun CurrentTimeProvider(
    updateIntervalMillis: Long = 30_000,
    content: @Composable () -> Unit
) {
    val currentTime = remember { mutableStateOf(retrieveCurrentTime()) }
    // Keyed on the interval, so changing it cancels and restarts the loop. The first refresh comes
    // one full interval after the initial value.
    LaunchedEffect(updateIntervalMillis) {
        while (isActive) {
            delay(updateIntervalMillis)
            currentTime.value = retrieveCurrentTime()
        }
    }
    CompositionLocalProvider(LocalCurrentTime provides currentTime.value) {
        content()
    }
}

//region public methods

/**
 * Retrieves the current time as a [RawTimeValue] from current timestamp.
 *
 * @return The current time as a [RawTimeValue] object.
 */
fun retrieveCurrentTime() = RawTimeValue.Constants.fromNow()

/**
 * Calculates the current progress between the start time and the end time.
 * The result value is limited to the range [0, 1].
 *
 * @param current The current epoch time. Default value is the time from [retrieveCurrentTime].
 * @param start The start time of program.
 * @param end The end time of program.
 * @return The progress value as a Float between 0 and 1.
 */
fun calculateCurrentProgress(
    current: Long = retrieveCurrentTime().seconds,
    start: Long,
    end: Long
): Float {
    // Example: start 100, end 200 and current 150 give 0.5. Current 250 clamps to 1 and current 50
    // clamps to 0.
    return ((current - start).toFloat() / (end - start)).coerceIn(0F, 1F)
}
//endregion
