/*
 * Calls onGainingVisibility only if isVisible is already true; otherwise does nothing.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableState

internal fun checkFirstGainingVisibility(
    onGainingVisibility: () -> Unit,
    isVisible: MutableState<Boolean>
) {
    if (isVisible.value) {
        onGainingVisibility()
    }
}
