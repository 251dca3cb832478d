package com.amazon.tv.livetv.core.common

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus requester that receives this view's focus, passed on through a [FocusChangePassthrough].
 */
val View.focusPropagator: FocusRequester
    get() = ((onFocusChangeListener as? FocusChangePassthrough)
        ?: FocusChangePassthrough().also { onFocusChangeListener = it }).focusRequester
