/*
 * Contract for posting an error by string resource and observing the resolved message text.
 */
package com.amazon.tv.livetv.channelmanagement.mixins

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.SharedFlow

interface ErrorMessageSupportMixin {
    fun showErrorMessage(@StringRes resourceId: Int)
    val errorMessageSharedFlow: SharedFlow<String>
}
