package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import android.view.KeyEvent
import com.amazon.tv.livetv.utils.logInfo
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Provides logic for super fast scrolling.  Returns the next position based
 * on the provided current position and the number of repeat key events that
 * occurred.
 */
class SuperFastScrollUseCase {

    /**
     * Returns the new focus position for an up or down key event
     *
     * @param keyEvent [KeyEvent]
     * @param focusPosition current focus position
     * @param itemCount total number of items
     * @return New focus position or null if key event is neither up nor down
     */
    fun getScrollPosition(
        keyEvent: KeyEvent,
        focusPosition: Int,
        itemCount: Int
    ): Int? {
        logInfo { "getScrollPosition( curPos: $focusPosition, itemCount: $itemCount)" }
        val maxPositionChange = 50
        // The step grows 1.2 rows per repeat, rounded, and is capped at 50. For example,
        // repeatCount 5 moves 6 rows and repeatCount 43 gives 51.6, which is capped to 50.
        val positionChange = (1.2 * keyEvent.repeatCount).roundToInt().coerceAtMost(maxPositionChange)
        val positionWithoutCoercion = when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                focusPosition - positionChange
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                focusPosition + positionChange
            }
            else -> return null
        }
        // max(0, …) keeps the range non-empty when itemCount is 0; otherwise coerceIn would throw.
        // With no items, the result is 0.
        val scrollPosition = positionWithoutCoercion.coerceIn(0, max(0, itemCount - 1))
        logInfo { "getScrollPosition() - $scrollPosition" }
        return scrollPosition
    }

    /**
     * @return true if input is part of a super fast scroll, false otherwise
     */
    fun isFastScrollEvent(keyEvent: KeyEvent): Boolean {
        val keyDown = keyEvent.action == KeyEvent.ACTION_DOWN
        val pressingUp = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP
        val pressingDown = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        // The first press and the first repeat (counts 0 and 1) are left to normal one-step focus
        // movement.
        val repeating = keyEvent.repeatCount > 1
        return keyDown && (pressingUp || pressingDown) && repeating
    }
}
