/*
 * Builds a trickplay window that keeps two inflated layouts in indexed view slots: a compact
 * layout as the initial view and a full layout as the replacement view. The init block inflates
 * both layouts, swaps in an adjusted background and derives the arrow adjuster from it. It then
 * takes the speed icon and timecode text from the compact view, and loads offsets and window sizes
 * from dimension resources. The initialView and replacementView getters assert non-null with !!,
 * so they must only be read after the setters have filled the slots at the start of init.
 */
package com.amazon.playeruilibrary.trickplay

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amazon.playeruilibrary.util.ArrowAdjusterUtils
import com.amazon.tv.livetv.R

/**
 * A simplified UI window for displaying trickplay information.
 */
class TrickplayWindowBasic(
        context: Context, attrs: AttributeSet?
) : TrickplayWindow(context, attrs) {
    /* Indices of the two views held by this window. */
    private enum class ViewIndex { INITIAL_VIEW, REPLACEMENT_VIEW }

    /**
     * Derived from the adjusted background drawable in init, not from the background the view
     * started with.
     */
    override val arrowAdjuster: ArrowAdjuster
    override var speedIcon: ImageView
    override var timecodeTextView: TextView

    override var verticalOffset : Int
    override val horizontalOffset: Int

    override val windowWidthCompact: Int
    override val windowHeightCompact: Int
    override val windowWidthFull: Int
    override val windowHeightFull: Int
    override val windowWidthIndicator: Int
    override val windowHeightIndicator: Int

    private val res: Resources

    private fun setInitialView(view: View) {
        // The enum ordinal is the slot index, so INITIAL_VIEW is slot 0 and REPLACEMENT_VIEW is
        // slot 1.
        setView(ViewIndex.INITIAL_VIEW.ordinal, view)
    }

    private fun setReplacementView(view: View) {
        setView(ViewIndex.REPLACEMENT_VIEW.ordinal, view)
    }

    private val initialView: View
        get() = getView(ViewIndex.INITIAL_VIEW.ordinal)!!

    private val replacementView: View
        get() = getView(ViewIndex.REPLACEMENT_VIEW.ordinal)!!

    init {
        // the initial view uses the compact layout
        context.run {
            setInitialView(LayoutInflater.from(this)
                .inflate(R.layout.trickplay_window_layout_compact_basic, this@TrickplayWindowBasic, false))

            // the replacement view uses the full layout
            setReplacementView(LayoutInflater.from(this)
                .inflate(R.layout.trickplay_window_layout_basic, this@TrickplayWindowBasic, false))

            // adjust background drawable
            background = ArrowAdjusterUtils.adjustDrawable(background)
            // This must follow the background swap on the line above so that the adjuster matches
            // the drawable actually shown.
            arrowAdjuster = ArrowAdjusterUtils.getArrowAdjusterFor(background)

            res = resources
            // Both controls are looked up in the compact initial view only, so the full
            // replacement layout's copies are never bound here.
            speedIcon = initialView.findViewById<View>(R.id.VideoSpeedIcon) as ImageView
            timecodeTextView = initialView.findViewById<View>(R.id.SceneTimetext) as TextView

            // getDimensionPixelSize converts each dimension resource to whole pixels for the
            // current display density.
            verticalOffset = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_vertical_offset_basic)
            horizontalOffset = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_horizontal_offset_basic)
            windowWidthCompact = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_width_compact_basic)
            windowHeightCompact = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_height_compact)
            windowWidthFull = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_width_full_basic)
            windowHeightFull = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_height_full_basic)
            windowWidthIndicator = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_width_indicator)
            windowHeightIndicator = res.getDimensionPixelSize(
                R.dimen.avod_trickplay_view_window_height_indicator)
        }
    }
}
