/*
 * Turns scroll gestures that are mainly vertical into swipe calls on the callback, and the
 * callback's Boolean becomes the result of the scroll event.
 */
package com.amazon.tv.livetv.details

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Touch callback class which passes up/down swipe commands to the detail page
 */
class DetailPageGestureListener(private val callback: DetailPageTouchCallback) :
    GestureDetector.SimpleOnGestureListener() {

    interface DetailPageTouchCallback {
        fun onSwipeUp(): Boolean
        fun onSwipeDown(): Boolean
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (abs(distanceY) > abs(distanceX)) {
            // GestureDetector gives distanceY as the last position minus the current one, so a
            // positive value (finger moving toward the top) goes to onSwipeDown.
            return if (distanceY > 0) {
                callback.onSwipeDown()
            } else {
                callback.onSwipeUp()
            }
        }
        // Horizontal moves and equal-axis moves are not consumed.
        return false
    }
}
