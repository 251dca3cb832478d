/*
 * Holds default image content; the fallback lambda in ComposableSingletons$GlideImageKt calls
 * DefaultFallbackImage, which passes a null content description, so accessibility services treat
 * the image as decorative.
 */
package com.amazon.tv.livetv.core.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

object GlideImageDefaults {
    @Composable
    fun DefaultFallbackImage() {
        // Solid gray placeholder filling the available bounds.
        Image(
            painter = ColorPainter(CharcoalStyleColor.Gray500.color),
            contentDescription = null,
            contentScale = ContentScale.FillBounds)
    }
}
