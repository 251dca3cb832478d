package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.content.Context
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin

/**
 * A factory to create a [ErrorMessageToastUI] instance associated with the given view model instance.
 */
fun interface ErrorMessageToastUIFactory<VM> where VM : LiveViewModel, VM : ErrorMessageSupportMixin {
    /**
     * Each call builds a toast UI bound to the given view model.
     */
    fun create(context: Context, viewModel: VM): ErrorMessageToastUI<VM>
}
