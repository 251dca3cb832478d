@file:JvmName("StationListStateKt")

package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import kotlin.math.abs

/**
 * Factory for creating a [StationListState], which can be hoisted up to manually control the [StationList].
 */
@Composable
fun rememberStationListState(configuration: StationListConfiguration): StationListState {
    return remember { StationListState() }
}

/**
 * Inclusive on every edge, so an item touching the viewport edge counts as inside.
 */
fun Rect.contains(other: Rect) =
    other.left >= left && other.right <= right && other.top >= top && other.bottom <= bottom

/**
 * Absorbs float rounding so tiny offset changes do not count as a move.
 */
internal fun roughEquals(a: Float, b: Float) =
    abs(a - b) < 1e-5f
