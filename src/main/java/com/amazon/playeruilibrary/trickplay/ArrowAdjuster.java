package com.amazon.playeruilibrary.trickplay;

/**
 * Provides methods to adjust arrow position on the scrub bar.
 */
public interface ArrowAdjuster {

    /**
     * Sets the horizontal offset of the arrow when not centered on the thumb.
     * @param offsetX - Number of pixels to shift the arrow left (negative) or right (positive).
     */
    public void adjustBalance(int offsetX);

    /**
     * Arrow will center the specified width.
     * @param width - Requested arrow width in pixels
     */
    public void setWidth(int width);

}
