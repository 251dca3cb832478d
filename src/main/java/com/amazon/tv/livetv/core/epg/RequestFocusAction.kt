/*
 * Wraps a FocusRequester as a no-argument callback that asks it for focus.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.ui.focus.FocusRequester

internal class RequestFocusAction(
    private val focusRequester: FocusRequester
) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }
}
