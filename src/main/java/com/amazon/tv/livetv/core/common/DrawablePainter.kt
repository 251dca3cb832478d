/*
 * Adapts an Android Drawable to a Compose Painter: the intrinsic size comes from getIntrinsicSize,
 * and each draw stretches the drawable to the current draw size and paints it onto the native
 * canvas.
 */
package com.amazon.tv.livetv.core.common

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

class DrawablePainter(private val drawable: Drawable) : Painter() {
    override val intrinsicSize: Size = getIntrinsicSize(drawable)

    override fun DrawScope.onDraw() {
        drawContext.canvas.let { canvas ->
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            try {
                // Save and restore sit in try/finally so the canvas state is restored even if the
                // drawable throws while drawing.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}
