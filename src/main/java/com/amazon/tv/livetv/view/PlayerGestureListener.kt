/*
 * Turns touch gestures on the player into three callbacks: a single tap is forwarded with its
 * event, and a fling counts as a swipe up or down only when it is mostly vertical, long enough and
 * fast enough. Down, scroll, show-press and long press are not acted on, so the fling path alone
 * decides swipes.
 */
package com.amazon.tv.livetv.view

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class PlayerGestureListener(
    private val touchActionCallback: PlayerTouchCallback
) : GestureDetector.OnGestureListener {
    /**
     * Each callback's Boolean is returned from the matching gesture method, so GestureDetector
     * passes it on as whether the gesture was handled.
     */
    interface PlayerTouchCallback {

        fun onTap(e: MotionEvent): Boolean

        fun onSwipeUp(): Boolean

        fun onSwipeDown(): Boolean
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returns `false` so the event is not consumed here
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onLongPress(e: MotionEvent) {}

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float):
        Boolean = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float):
        Boolean {
        // Screen y grows downward, so a positive deltaY means the finger moved down; a null start
        // event counts as coordinate 0. Example: y from 500 to 300 and x from 200 to 250 give
        // deltaY -200 and absDeltaX 50; with velocityY -1200 every test passes and onSwipeUp runs.
        val deltaY = getYorZero(e2) - getYorZero(e1)
        val absDeltaX = abs(getXorZero(e2) - getXorZero(e1))
        val absDeltaY = abs(deltaY)

        val shouldHandleVerticalSwipe = shouldHandleVerticalSwipeEvent(
            distanceA = absDeltaY,
            distanceB = absDeltaX,
            velocity = velocityY)

        return if (shouldHandleVerticalSwipe) {
            if (deltaY > 0) {
                touchActionCallback.onSwipeDown()
            } else {
                touchActionCallback.onSwipeUp()
            }
        } else {
            // Returns `true` so the fling is consumed and not propagated further
            true
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return touchActionCallback.onTap(e)
    }

    private fun getXorZero(e: MotionEvent?) = e?.x ?: ZERO

    private fun getYorZero(e: MotionEvent?) = e?.y ?: ZERO

    /**
     * All three tests are strict: vertical travel equal to horizontal travel, exactly 100 px, or a
     * speed of exactly 30 px/s is not treated as a swipe.
     */
    private fun shouldHandleVerticalSwipeEvent(
        distanceA: Float,
        distanceB: Float,
        velocity: Float
    ) = distanceA > distanceB &&
        distanceA > SWIPE_DISTANCE_THRESHOLD &&
        abs(velocity) > SWIPE_VELOCITY_THRESHOLD

    private companion object {
        private const val ZERO = 0f
        private const val SWIPE_DISTANCE_THRESHOLD = 100F
        private const val SWIPE_VELOCITY_THRESHOLD = 30F
    }
}
