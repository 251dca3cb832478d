/*
 * Swallows D-pad presses that would take focus out of this layout in locked directions and passes
 * every other key to normal dispatch. dispatchKeyEvent asks shouldSwallowKeyEvent, which pairs
 * each D-pad key with a direction flag, tests that flag against the XML bitmask, and only then
 * checks whether focus sits at that edge. Both attributes are read once, at construction.
 */
package com.amazon.tv.livetv.channelmanagement

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.amazon.tv.leanback.widget.BaseGridView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.isDpadDown
import com.amazon.tv.livetv.utils.isDpadLeft
import com.amazon.tv.livetv.utils.isDpadRight
import com.amazon.tv.livetv.utils.isDpadUp
import com.amazon.tv.livetv.utils.logInfo

/**
 * A custom [ConstraintLayout] that allows for "locking" focus to the directions specified in the [lockDirections] parameter.
 * For a focused [RecyclerView] this layout uses the selection position of its [GridLayoutManager]. By intercepting
 * key events ([dispatchKeyEvent]), this layout blocks focus movement in the specified directions if the focus is
 * at the edge of the locked direction.
 */
internal class LockedFocusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Bitmask of the UP, DOWN, LEFT and RIGHT flags from lock_directions; the default 0 locks
     * nothing, and 5 locks UP and LEFT.
     */
    private val lockDirections: Int

    /**
     * HORIZONTAL or VERTICAL from layout_direction, defaulting to VERTICAL; any other value makes
     * every edge check fall through to isAnyItemFocused.
     */
    private val layoutDirection: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LockedFocusConstraintLayout)
        lockDirections = array.getInt(R.styleable.LockedFocusConstraintLayout_lock_directions, 0)
        layoutDirection = array.getInt(R.styleable.LockedFocusConstraintLayout_layout_direction, 1)
        // Both values are already copied into fields, so the typed array can be released here.
        array.recycle()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        logInfo { "dispatchKeyEvent($event)" }
        // Returning true consumes the event, so no child or focus search sees it and focus stays
        // where it is.
        return if (shouldSwallowKeyEvent(event)) {
            logInfo { "dispatchKeyEvent() - swallowing" }
            true
        } else {
            logInfo { "dispatchKeyEvent() - propagating" }
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Infix and binds tighter than !=, so this masks first: with lockDirections 5 and LEFT 4, 5
     * and 4 is 4, which is nonzero, so LEFT is locked.
     */
    private fun isDirectionLocked(lockDirection: Int): Boolean =
        lockDirections and lockDirection != 0

    /**
     * The flag is tested first, so edge lookups run only for locked directions.
     */
    private fun shouldBlockFocusEgress(direction: Int) = when (direction) {
        UP -> isDirectionLocked(UP) && isTopmostItemFocused()
        DOWN -> isDirectionLocked(DOWN) && isBottommostItemFocused()
        LEFT -> isDirectionLocked(LEFT) && isLeftmostItemFocused()
        RIGHT -> isDirectionLocked(RIGHT) && isRightmostItemFocused()
        else -> false
    }

    /**
     * && binds tighter than ||, so each line pairs one key test with its own direction; other keys
     * give false.
     */
    private fun shouldSwallowKeyEvent(keyEvent: KeyEvent): Boolean =
        keyEvent.isDpadUp() && shouldBlockFocusEgress(UP) ||
                keyEvent.isDpadDown() && shouldBlockFocusEgress(DOWN) ||
                keyEvent.isDpadLeft() && shouldBlockFocusEgress(LEFT) ||
                keyEvent.isDpadRight() && shouldBlockFocusEgress(RIGHT)

    /**
     * Only along the layout axis does position matter; across it, as with left in a vertical
     * layout, any focused child is already at the edge.
     */
    private fun isLeftmostItemFocused() =
        if (layoutDirection == HORIZONTAL) isFirstItemFocused() else isAnyItemFocused()

    private fun isRightmostItemFocused() =
        if (layoutDirection == HORIZONTAL) isLastItemFocused() else isAnyItemFocused()

    private fun isTopmostItemFocused() =
        if (layoutDirection == VERTICAL) isFirstItemFocused() else isAnyItemFocused()

    private fun isBottommostItemFocused() =
        if (layoutDirection == VERTICAL) isLastItemFocused() else isAnyItemFocused()

    /**
     * For a grid the edge is adapter position 0; for plain children it is the first visible,
     * enabled, focusable child by index.
     */
    private fun isFirstItemFocused() = isItemFocused(
        gridFocusCheck = { position, _ -> position == 0 },
        childFocusCheck = { focusedChild ->
            findFirstFocusableChildIndex().let { firstFocusableChildIndex ->
                firstFocusableChildIndex != NO_FOCUSABLE_CHILD && getChildAt(firstFocusableChildIndex) == focusedChild
            }
        }
    )

    /**
     * For a grid the edge is position itemCount - 1, so with 5 items position 4 is last.
     */
    private fun isLastItemFocused() = isItemFocused(
        gridFocusCheck = { position, itemCount -> position == itemCount - 1 },
        childFocusCheck = { focusedChild ->
            findLastFocusableChildIndex().let { lastFocusableChildIndex ->
                lastFocusableChildIndex != NO_FOCUSABLE_CHILD && getChildAt(lastFocusableChildIndex) == focusedChild
            }
        }
    )

    /**
     * No focused child means focus is outside this layout, so nothing is blocked.
     */
    private fun isAnyItemFocused() = getFocusedChild() != null

    /**
     * Scans in child index order, which need not match where children appear on screen.
     */
    private fun findFirstFocusableChildIndex(): Int {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.isVisible && child.isEnabled && child.isFocusable) {
                return index
            }
        }
        return NO_FOCUSABLE_CHILD
    }

    private fun findLastFocusableChildIndex(): Int {
        for (index in childCount - 1 downTo 0) {
            val child = getChildAt(index)
            if (child.isVisible && child.isEnabled && child.isFocusable) {
                return index
            }
        }
        return NO_FOCUSABLE_CHILD
    }

    /**
     * getFocusedChild gives the direct child holding focus, so focus nested deeper counts as that
     * child; a RecyclerView that is not a BaseGridView never counts as being at the edge.
     */
    private fun isItemFocused(
        gridFocusCheck: (position: Int, itemCount: Int) -> Boolean,
        childFocusCheck: (View) -> Boolean,
    ): Boolean {
        val focusedChild = getFocusedChild() ?: return false
        if (focusedChild is RecyclerView) {
            if (focusedChild is BaseGridView) {
                val position = focusedChild.selectedPosition
                // Without an adapter there is no item count, so the key is let through.
                val adapter = focusedChild.adapter ?: return false
                return gridFocusCheck(position, adapter.itemCount)
            }
            return false
        }
        return childFocusCheck(focusedChild)
    }

    companion object {
        /**
         * Child indices start at 0, so -1 cannot clash with a real index.
         */
        private const val NO_FOCUSABLE_CHILD = -1

        // Lock direction flags
        private const val UP = 1
        /**
         * Each flag is its own bit so they can be combined: DOWN with RIGHT gives 10.
         */
        private const val DOWN = 2
        private const val LEFT = 4
        private const val RIGHT = 8

        // Layout directions
        private const val HORIZONTAL = 0
        /**
         * These must match the integers layout_direction yields; the default 1 in init means
         * VERTICAL.
         */
        private const val VERTICAL = 1
    }
}
