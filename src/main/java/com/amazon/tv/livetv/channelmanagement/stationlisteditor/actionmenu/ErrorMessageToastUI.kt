/*
 * Building the object is enough to wire the view model's error messages to the screen: a coroutine
 * collects errorMessageSharedFlow, logs each value, and shows it for Toast.LENGTH_LONG.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.content.Context
import android.widget.Toast
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.launch

/**
 * Shows each error message of the view model as a toast, collected in viewModelScope.
 */
class ErrorMessageToastUI<VM>(
    private val context: Context,
    private val viewModel: VM,
) where VM : LiveViewModel, VM : ErrorMessageSupportMixin {
    init {
        // The collection lasts until viewModelScope is cancelled, and the lambda keeps the context
        // for that long.
        viewModel.viewModelScope.launch {
            viewModel.errorMessageSharedFlow.collect {
                logInfo { "showErrorMessage($it)" }
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
    }
}
