/*
 * Publishes keyboard requests and their resolved instruction text on two shared flows, each
 * replaying its latest value to new collectors. requestKeyboard is the only writer, and consumers
 * get read-only views that are created once at construction.
 */
package com.amazon.tv.livetv.channelmanagement.mixins

import android.content.res.Resources
import androidx.annotation.StringRes
import javax.inject.Inject
import kotlin.Unit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class KeyboardInputSupportMixinImpl @Inject constructor(
    private val resources: Resources
) : KeyboardInputSupportMixin {

    private val _keyboardRequests = MutableSharedFlow<Unit>(replay = 1)
    private val keyboardRequests = _keyboardRequests.asSharedFlow()
    private val _keyboardInstructions = MutableSharedFlow<String>(replay = 1)
    private val keyboardInstructions = _keyboardInstructions.asSharedFlow()

    override fun requestKeyboard(@StringRes instructionsRes: Int) {
        // Instructions are emitted before the request, so a collector reacting to the request
        // already finds the matching text in the instructions replay cache.
        _keyboardInstructions.tryEmit(resources.getString(instructionsRes))
        _keyboardRequests.tryEmit(Unit)
    }

    override fun getKeyboardRequestsSharedFlow(): SharedFlow<Unit> = keyboardRequests

    override fun getKeyboardInstructionsSharedFlow(): SharedFlow<String> = keyboardInstructions
}
