/*
 * Copies the focus state's isFocused into the shared isInFocus flag, writing only when the two
 * differ.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class StationProgramTileFocusListener(
    private val isInFocus: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (isInFocus.value != focusState.isFocused) {
            isInFocus.value = focusState.isFocused
        }
    }
}
