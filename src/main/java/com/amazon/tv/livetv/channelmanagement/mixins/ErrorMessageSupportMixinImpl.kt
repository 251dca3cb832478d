/*
 * Resolves a string resource into text and publishes it on a shared flow that replays the latest
 * message to each new collector, so a UI that subscribes after showErrorMessage is called still
 * receives it.
 */
package com.amazon.tv.livetv.channelmanagement.mixins

import android.content.res.Resources
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ErrorMessageSupportMixinImpl @Inject constructor(
    private val resources: Resources
) : ErrorMessageSupportMixin {

    private val _errorMessage = MutableSharedFlow<String>(replay = 1)


    override fun showErrorMessage(resourceId: Int) {
        _errorMessage.tryEmit(resources.getString(resourceId))
    }

    override val errorMessageSharedFlow: SharedFlow<String>
        get() = _errorMessage.asSharedFlow()
}
