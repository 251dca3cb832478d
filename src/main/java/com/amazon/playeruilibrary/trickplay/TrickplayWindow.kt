/*
 * Provides an abstract trickplay preview window that follows a position on the seekbar. Subclasses
 * supply the sizes, offsets, icon and text views and an arrow adjuster. updateWindowOffsets must
 * run before move, because move turns a position into top-left margins using the offsets it
 * stores. It clamps X to an allowed range and passes any overflow to the arrow adjuster. Speed
 * changes map a direction and level to a drawable level, which is kept until hide resets it.
 */
package com.amazon.playeruilibrary.trickplay

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amazon.tv.livetv.controller.TrickPlayDirection
import com.amazon.tv.livetv.utils.logWarning
import com.google.common.base.Preconditions

abstract class TrickplayWindow(context: Context, attrs: AttributeSet?) : ViewReplacer(context, attrs) {

    /**
     * updateWindowOffsets reads this; its left and top shift the offsets, and its width limits
     * maxAdjustedPositionX.
     */
    protected val parentGlobalBounds = Rect()

    protected abstract val windowWidthIndicator: Int

    protected abstract val windowHeightIndicator: Int

    protected abstract val windowWidthCompact: Int

    protected abstract val windowHeightCompact: Int

    protected abstract val windowWidthFull: Int

    protected abstract val windowHeightFull: Int

    protected open var trickplayOrientation = TrickplayOrientation.ABOVE_SEEKBAR

    enum class TrickplayOrientation {
        ABOVE_SEEKBAR,
        BELOW_SEEKBAR
    }

    protected abstract var speedIcon: ImageView
    protected abstract var timecodeTextView: TextView

    protected abstract var verticalOffset: Int
    protected abstract val horizontalOffset: Int

    /**
     * These stay zero until updateWindowOffsets runs, so an earlier move treats positions as raw
     * margins.
     */
    protected var widthOffset: Int = 0
    protected var heightOffset: Int = 0

    // We should not allow window to go too far to the right or too far to the left.
    protected var minAdjustedPositionX: Int = 0
    protected var maxAdjustedPositionX: Int = 0

    protected abstract val arrowAdjuster: ArrowAdjuster

    var surfaceView: SurfaceView? = null

    /**
     * -1 marks an unset level; lookup never returns it, since its results fall in 1..99 or
     * 101..199.
     */
    private var speedLevel: Int = -1

    fun onSpeedChanged(direction: TrickPlayDirection, level: Int) {
        "Speed changed to : $level"
        // lookup throws IllegalArgumentException for a level outside 1..99 before speedLevel is
        // changed, so the stored level stays as it was.
        speedLevel = DrawableSpeedLevels.lookup(direction, level)
        updateSpeedIcon()
    }

    fun onTextUpdate(timecodeText: String) {
        updateText(timecodeText)
    }

    fun show() {
        visibility = View.VISIBLE
        surfaceView?.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
        // With the level reset, a later updateSpeedIcon leaves the icon alone until onSpeedChanged
        // supplies a new level.
        speedLevel = -1 // Mark the speed level as unset
        surfaceView?.visibility = View.GONE
    }

    fun hideTrickplaySurfaceView() {
        surfaceView?.visibility = View.GONE
    }

    protected fun updateSpeedIcon() {
        if (speedLevel != -1) {
            speedIcon.visibility = View.VISIBLE
            speedIcon.setImageLevel(speedLevel)
        } else {
            logWarning { "Invalid speed level. Not updating speed icon." }
        }
    }

    /**
     * Calculate the width and height offsets. These offsets are used on every [move] to adjust
     * the position of the window.
     */
    protected fun updateWindowOffsets(windowViewWidth: Int, windowViewHeight: Int) {
        // Example: a window 300 wide in a parent with left 40 gives widthOffset 190, so a position
        // at x 500 yields a margin of 310.
        widthOffset = windowViewWidth / 2 + parentGlobalBounds.left
        // Below the seekbar only the offset is subtracted; above it, the window height and parent
        // top are also subtracted so the window ends above the point.
        heightOffset = if (trickplayOrientation == TrickplayOrientation.BELOW_SEEKBAR) {
            verticalOffset
        } else {
            windowViewHeight + verticalOffset + parentGlobalBounds.top
        }
        minAdjustedPositionX = horizontalOffset
        // Example: parent spanning 0..1920, width 300 and horizontalOffset 20 give an allowed
        // margin range of 20..1600.
        maxAdjustedPositionX =
            parentGlobalBounds.right - parentGlobalBounds.left - windowViewWidth - horizontalOffset
        arrowAdjuster.setWidth(windowViewWidth)
    }

    fun updateText(timecodeText: String) {
        timecodeTextView.text = timecodeText
    }

    fun move(updatePosX: Int, updatePosY: Int) {
        // Convert the position into margins, keeping X within the allowed range
        val relativeX = updatePosX - widthOffset
        val relativeY = updatePosY - heightOffset

        // Copying the current params keeps width and height; only the margins are replaced.
        val layoutParams = RelativeLayout.LayoutParams(this.layoutParams)
        if (relativeX > maxAdjustedPositionX) {
            layoutParams.setMargins(maxAdjustedPositionX, relativeY, 0, 0)
            // Example: with relativeX 1650 and max 1600 the margin is 1600 and the balance is 50.
            // With relativeX 5 and min 20, the next branch gives a balance of -15.
            arrowAdjuster.adjustBalance(relativeX - maxAdjustedPositionX)
        } else if (relativeX < minAdjustedPositionX) {
            layoutParams.setMargins(minAdjustedPositionX, relativeY, 0, 0)
            arrowAdjuster.adjustBalance(relativeX - minAdjustedPositionX)
        } else {
            layoutParams.setMargins(relativeX, relativeY, 0, 0)
            arrowAdjuster.adjustBalance(0)
        }
        setLayoutParams(layoutParams)
    }

    companion object

    protected object DrawableSpeedLevels {
        /**
         * Look up a speed level in [1, 99] and convert it to its corresponding level in the
         * speed icon drawables: the level itself for [TrickPlayDirection.RIGHT], the level
         * plus 100 otherwise.
         */
        fun lookup(direction: TrickPlayDirection, speedLevel: Int): Int {
            // The check throws before any mapping happens; its returned value is not used.
            checkLevelRange(speedLevel)
            return when (direction) {
                // Example: level 4 maps to 4 for RIGHT and to 104 for any other direction.
                TrickPlayDirection.RIGHT -> speedLevel
                else -> 100 + speedLevel
            }
        }

        /**
         * Verify that the speed level lies in [1, 99].
         */
        private fun checkLevelRange(speedLevel: Int): Int {
            // Levels 0 and 100 both fail this check.
            Preconditions.checkArgument(
                1 <= speedLevel && speedLevel < 100,
                "Speed level must in the [1, %s] range; was %s.",
                99, speedLevel
            )
            return speedLevel
        }
    }
}
