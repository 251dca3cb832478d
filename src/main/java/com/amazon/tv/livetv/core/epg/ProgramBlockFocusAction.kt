/*
 * Focus callback that reports the program's start time through onActiveDateChanged whenever its
 * block gains focus; losing focus reports nothing.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.ui.focus.FocusState

import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.RawTimeValue

internal class ProgramBlockFocusAction(
    private val onActiveDateChanged: (block: RawTimeValue) -> Unit,
    private val programInfo: ProgramInfo,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) onActiveDateChanged.invoke(programInfo.startTime)
    }
}
