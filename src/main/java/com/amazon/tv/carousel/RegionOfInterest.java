package com.amazon.tv.carousel;

/**
 * The adapter positions a paging view shows: first is included, second is not.
 */
public class RegionOfInterest {
    public final int first;
    public final int second;

    public RegionOfInterest(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
