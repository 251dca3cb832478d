package com.amazon.tv.carousel;

/**
 * Told when the positions a paging view shows change.
 */
public interface RegionOfInterestListener {
    void onRegionOfInterestChanged(int start, int end);
}
