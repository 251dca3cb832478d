package com.amazon.tv.livetv.core.common

import androidx.compose.runtime.Composable

/**
 * One shared, reassignable fallback lambda; reassigning it changes every later read.
 */
object `ComposableSingletons$GlideImageKt` {
    // Fallback content that draws the default placeholder image.
    internal var `lambda-1`: @Composable () -> Unit = { GlideImageDefaults.DefaultFallbackImage() }
}
