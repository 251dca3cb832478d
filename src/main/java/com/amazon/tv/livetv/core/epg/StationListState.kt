package com.amazon.tv.livetv.core.epg

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import kotlin.math.min

/**
 * Represents the scroll and navigation state of a station list.
 */
class StationListState {
    val offset: MutableState<Offset> = mutableStateOf(Offset(0f, 0f))
    val direction: MutableState<Direction> = mutableStateOf(Direction.FORWARD_SD)
    private var constraints: Constraints = Constraints()
    private var programBlockOffset: Offset = Offset(0f, 0f)
    private var headerOffset: Offset = Offset(0f, 0f)

    /**
     * Update values for the navigation direction of the state.
     */
    fun onDirection(direction: Direction?) {
        // A null direction keeps the last known direction.
        this.direction.value = direction ?: this.direction.value
    }

    /**
     * Update values for the constraints of the station list.
     *
     * @param constraints The constraints to be updated.
     */
    fun updateConstraints(constraints: Constraints, programBlockOffset: Offset, headerOffset: Offset) {
        this.constraints = constraints
        this.programBlockOffset = programBlockOffset
        this.headerOffset = headerOffset
    }

    /**
     * Handle the focus change of item.
     *
     * @param boundsInStationList The bounding box of the item in the local coordinates of the StationList layout.
     */
    fun onItemFocused(boundsInStationList: Rect) {
        // Determine the viewable area of the item.
        val isProgramItem = isProgramItem(boundsInStationList)
        // Spans from the pinned offset to the layout's bottom-right corner, so the area under
        // pinned headers does not count as viewable.
        val viewableArea = Rect(
            // Use the appropriate offset based on whether this is a program item or a header.
            if (isProgramItem) programBlockOffset else headerOffset,
            Offset(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
        )

        // If the item is fully contained within the viewable area, there's nothing to do.
        if (viewableArea.contains(boundsInStationList)) {
            return
        }

        // Calculate the new scroll position to bring the item into view.
        val newOffsetX = offset.value.x + getMeldingDistance(
            viewableArea.left, viewableArea.right, boundsInStationList.left, boundsInStationList.right
        )
        // Each axis is computed on its own, so a vertical move never changes the horizontal one.
        val newOffsetY = offset.value.y + getMeldingDistance(
            viewableArea.top, viewableArea.bottom, boundsInStationList.top, boundsInStationList.bottom
        )

        // If the new position is roughly the same as the current position, do nothing.
        if (roughEquals(offset.value.x, newOffsetX) && roughEquals(offset.value.y, newOffsetY)) {
            // Skipping an unchanged offset avoids writing state that would trigger another layout
            // pass.
            return
        }

        // Update the offset, ensuring it doesn't go below 0.
        offset.value = Offset(max(0f, newOffsetX), max(0f, newOffsetY))
    }

    /**
     * Calculate how far to move the view to bring an item into view.
     * This function uses a form of soft scrolling that keeps the destination rectangle metered against the viewable area.
     */
    private fun getMeldingDistance(
        viewableAreaStart: Float,
        viewableAreaEnd: Float,
        boundsInStationListStart: Float,
        boundsInStationListEnd: Float
    ): Float {
        // If the item is already within the viewable area, no movement is needed.
        if (boundsInStationListStart >= viewableAreaStart && boundsInStationListEnd <= viewableAreaEnd) {
            return 0f
        }

        // If the item is larger than the viewable area, don't do anything.
        if (boundsInStationListStart <= viewableAreaStart && boundsInStationListEnd >= viewableAreaEnd) {
            // An item covering the whole area on this axis cannot fit, so it is left where it is.
            return 0f
        }

        // The item is partially or fully outside the viewable area.

        // If the item extends before the viewable area.
        if (boundsInStationListStart < viewableAreaStart) {
            // E.g. area 100..600, item 60..160: max(-65, -440) = -65, so the view moves back 65
            // and leaves a 25px margin. The other side mirrors this.
            return max(
                boundsInStationListStart - viewableAreaStart - 25, // Soft scroll margin
                boundsInStationListEnd - viewableAreaEnd // At the very least move the bottom of the item into view
            )
        } else {
            // If the item extends after the viewable area.
            return min(
                boundsInStationListEnd - viewableAreaEnd + 25, // Soft scroll margin
                boundsInStationListStart - viewableAreaStart // At the very least move the top of the item into view
            )
        }
    }

    /**
     * Check if the item is a program item.
     */
    private fun isProgramItem(rect: Rect): Boolean {
        // The half-pixel tolerance keeps items that end exactly on the program block's start edge
        // classed as headers.
        return rect.right >= programBlockOffset.x + 0.5f && rect.bottom >= programBlockOffset.y + 0.5f
    }

    companion object
}
