/*
 * Sizes a bottom scrim behind the program description and gives it a black gradient.
 * adjustGradient grows the scrim with the description's measured height up to a cap, and
 * adjustToDefault sets it back to the default height. Both assign the same GradientDrawable
 * instance.
 */
package com.amazon.tv.livetv.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP
import android.view.View
import com.amazon.tv.livetv.R

class PlayerScrimHolder(
    private val programDescriptionView: View,
    private val scrimView: View
) {
    private val res = programDescriptionView.context.resources
    private val defaultScrimHeight =
        res.getDimensionPixelSize(R.dimen.player_two_bottom_scrim_default_height)
    private val extendedScrimHeight =
        res.getDimensionPixelSize(R.dimen.player_two_bottom_scrim_extended_height)
    private val topColor: Int = Color.argb(0, 0, 0, 0)
    private val middleColorTop: Int = Color.argb(179, 0, 0, 0)
    private val middleColorBottom: Int = Color.argb(220, 0, 0, 0)
    private val bottomColor: Int = Color.argb(255, 0, 0, 0)
    /**
     * BOTTOM_TOP puts the first color at the bottom, so the scrim runs from opaque black at the
     * bottom, through alpha 220 and 179, to fully transparent at the top.
     */
    private val backgroundGradient: GradientDrawable = GradientDrawable(
        BOTTOM_TOP,
        intArrayOf(
            bottomColor,
            middleColorBottom,
            middleColorTop,
            topColor
        )
    )

    fun adjustGradient() {
        // The description's height is 0 until it has been laid out, which gives just the default
        // height. Example: a default of 200, a description of 150 and a cap of 300 give 350, which
        // is clamped to 300.
        val newHeightDesired = defaultScrimHeight + programDescriptionView.height

        scrimView.layoutParams.height =
            if (newHeightDesired > extendedScrimHeight) {
                extendedScrimHeight
            } else {
                newHeightDesired
            }

        scrimView.background = backgroundGradient
    }

    fun adjustToDefault() {
        scrimView.layoutParams.height = defaultScrimHeight
        scrimView.background = backgroundGradient
    }
}
