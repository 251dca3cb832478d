/*
 * Builds a trickplay window that can show one of three layouts: compact, full with a SurfaceView
 * for thumbnails, and indicator-only. All three layouts are inflated once in init and stored under
 * the ViewIndex ordinals. Each switch method sets the orientation and vertical offset, points
 * speedIcon and timecodeTextView (and surfaceView) at the children of the chosen layout, shows
 * that layout, and then calls updateWindowOffsets with its width and height. initialize must run
 * with an Activity context before use; it records the display size into parentGlobalBounds and
 * selects the compact window.
 */
package com.amazon.playeruilibrary.trickplay

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amazon.playeruilibrary.util.ArrowAdjusterUtils
import com.amazon.tv.livetv.R

/**
 * Window for showing Trickplay thumbnails.
 */
open class TrickplayWindowFireball(context: Context, attributeSet: AttributeSet?) :
    TrickplayWindow(context, attributeSet) {
    private var mSpeedLevel = -1

    /**
     * Ordinals 0, 1 and 2 are the keys under which the three layouts are stored and looked up.
     */
    private enum class ViewIndex {
        COMPACT_VIEW,
        TRICKPLAY_VIEW,
        INDICATOR_VIEW
    }

    open val compactWindowTrickplayOrientation = TrickplayWindow.TrickplayOrientation.ABOVE_SEEKBAR
    /**
     * Defaults to the compact orientation, and the full orientation defaults to this one, so
     * without overrides all three are ABOVE_SEEKBAR.
     */
    open val indicatorWindowTrickplayOrientation = compactWindowTrickplayOrientation
    open val fullWindowTrickplayOrientation = indicatorWindowTrickplayOrientation
    override lateinit var arrowAdjuster: ArrowAdjuster
    /**
     * speedIcon and timecodeTextView are reassigned by the switch methods to the children of the
     * layout being shown; init first binds them to the compact layout.
     */
    protected final override var speedIcon: ImageView
    protected final override var timecodeTextView: TextView
    protected final override val horizontalOffset: Int
    protected final override val windowWidthCompact: Int
    protected final override val windowHeightCompact: Int
    protected final override val windowWidthFull: Int
    protected final override val windowHeightFull: Int
    protected override val windowWidthIndicator: Int = context.resources.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_width_indicator)
    protected override val windowHeightIndicator: Int = context.resources.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_height_indicator)
    /**
     * All three offsets read the same dimension, so they differ per window only when a subclass
     * overrides them.
     */
    open val indicatorWindowVerticalOffset: Int = context.resources.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
    open val compactWindowVerticalOffset: Int = context.resources.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
    open val fullWindowVerticalOffset: Int = context.resources.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
    /**
     * Holds the offset of the current window and is overwritten by each switch method.
     */
    protected final override var verticalOffset: Int

    /**
     * Declared before the init block so that it is already assigned when init reads dimensions
     * through it.
     */
    protected val res: Resources = context.resources

    init {
        // Initialize the source views.
        setCompactView(LayoutInflater.from(context).inflate(R.layout.trickplay_window_layout_compact, this, false))
        // Inflated with attachToRoot false, so nothing is added as a child here; a layout is
        // attached only when replace shows it.
        setTrickplayView(LayoutInflater.from(context).inflate(R.layout.trickplay_window_layout, this, false))
        setIndicatorView(LayoutInflater.from(context).inflate(R.layout.trickplay_fireball_window_layout_indicator_only, this, false))

        // Adjust the background image.
        val drawable = ArrowAdjusterUtils.adjustDrawable(background)
        setBackgroundDrawable(drawable)
        // The adjuster is obtained for the same drawable instance that was just set as the
        // background.
        arrowAdjuster = ArrowAdjusterUtils.getArrowAdjusterFor(drawable)

        //Create the sizing for the trickplay view
        speedIcon = compactView.findViewById<View>(R.id.VideoSpeedIcon) as ImageView
        // These bindings match the compact window, which initialize then selects.
        timecodeTextView = compactView.findViewById<View>(R.id.SceneTimetext) as TextView
        horizontalOffset = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_horizontal_offset)
        windowWidthCompact = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_width_compact)
        windowHeightCompact = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_height_compact)
        windowWidthFull = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_width_full)
        windowHeightFull = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_window_height_full)
        verticalOffset = res.getDimensionPixelSize(R.dimen.avod_trickplay_view_vertical_offset)
    }

    /**
     * Precondition: context must be an Activity, or the cast throws ClassCastException.
     */
    open fun initialize() {
        (context as Activity).windowManager.defaultDisplay.getRectSize(parentGlobalBounds)
        // Set the compact window as the default one.
        switchToCompactWindow()
    }

    fun switchToCompactWindow() {
        trickplayOrientation = compactWindowTrickplayOrientation
        verticalOffset = compactWindowVerticalOffset
        val view = compactView
        speedIcon = view.findViewById<View>(R.id.VideoSpeedIcon) as ImageView
        timecodeTextView = view.findViewById<View>(R.id.SceneTimetext) as TextView
        // The compact layout has no surface, so any surface reference from the full window is
        // dropped.
        surfaceView = null
        updateSpeedIcon()
        showCompactView()
        updateWindowOffsets(windowWidthCompact, windowHeightCompact)
    }

    fun switchToIndicatorWindow() {
        trickplayOrientation = indicatorWindowTrickplayOrientation
        verticalOffset = indicatorWindowVerticalOffset
        val view = indicatorView
        // Only the timecode view is rebound; speedIcon keeps its previous target, and
        // updateSpeedIcon is not called.
        timecodeTextView = view.findViewById<View>(R.id.SceneTimetext) as TextView
        surfaceView = null
        showIndicatorView()
        updateWindowOffsets(windowWidthIndicator, windowHeightIndicator)
    }

    fun switchToFullWindow() {
        trickplayOrientation = fullWindowTrickplayOrientation
        verticalOffset = fullWindowVerticalOffset
        val view = trickplayView
        speedIcon = view.findViewById<View>(R.id.VideoSpeedIcon) as ImageView
        timecodeTextView = view.findViewById<View>(R.id.SceneTimetext) as TextView
        // The cast throws if the full layout lacks a trickplay_surface SurfaceView.
        surfaceView = view.findViewById<View>(R.id.trickplay_surface) as SurfaceView
        // The surface buffer is fixed at 960 by 720 pixels whatever the view's on-screen size, and
        // Z-order-on-top draws the surface above the window.
        surfaceView!!.holder.setFixedSize(960, 720)
        surfaceView!!.setZOrderOnTop(true)
        surfaceView!!.visibility = View.VISIBLE
        updateSpeedIcon()
        showTrickplayView()
        updateWindowOffsets(windowWidthFull, windowHeightFull)
    }

    private fun setCompactView(view: View) {
        setView(ViewIndex.COMPACT_VIEW.ordinal, view)
    }

    private fun setTrickplayView(view: View) {
        setView(ViewIndex.TRICKPLAY_VIEW.ordinal, view)
    }

    /**
     * Protected, unlike the other setters, so a subclass can store a different indicator layout in
     * this slot.
     */
    protected fun setIndicatorView(view: View) {
        setView(ViewIndex.INDICATOR_VIEW.ordinal, view)
    }

    /**
     * The getters use !!, so they throw if a slot is empty; init fills all three slots before any
     * getter runs.
     */
    private val compactView: View
        get() = getView(ViewIndex.COMPACT_VIEW.ordinal)!!

    private val trickplayView: View
        get() = getView(ViewIndex.TRICKPLAY_VIEW.ordinal)!!

    private val indicatorView: View
        private get() = getView(ViewIndex.INDICATOR_VIEW.ordinal)!!

    /**
     * Hands the stored layout to replace, which does nothing if that layout is already shown.
     */
    private fun showCompactView() {
        replace(getView(ViewIndex.COMPACT_VIEW.ordinal)!!)
    }

    private fun showTrickplayView() {
        replace(getView(ViewIndex.TRICKPLAY_VIEW.ordinal)!!)
    }

    private fun showIndicatorView() {
        replace(getView(ViewIndex.INDICATOR_VIEW.ordinal)!!)
    }
}
