/*
 * Contract for asking the UI to open a keyboard with instruction text, exposed as separate request
 * and instruction flows.
 */
package com.amazon.tv.livetv.channelmanagement.mixins

import androidx.annotation.StringRes
import kotlin.Unit
import kotlinx.coroutines.flow.SharedFlow

interface KeyboardInputSupportMixin {
    fun requestKeyboard(@StringRes instructionsRes: Int)
    fun getKeyboardRequestsSharedFlow(): SharedFlow<Unit>
    fun getKeyboardInstructionsSharedFlow(): SharedFlow<String>
}
