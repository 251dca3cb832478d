/*
 * Forwards View focus into Compose: when the view gains focus, requestFocus is called on the
 * exposed focusRequester, while losing focus is ignored.
 */
package com.amazon.tv.livetv.core.common

import android.view.View
import androidx.compose.ui.focus.FocusRequester

internal class FocusChangePassthrough : View.OnFocusChangeListener {
    val focusRequester: FocusRequester = FocusRequester()

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequester.requestFocus()
        }
    }
}
