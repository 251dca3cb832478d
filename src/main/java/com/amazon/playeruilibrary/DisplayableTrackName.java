package com.amazon.playeruilibrary;

/**
 * An entry of a track dropdown; it shows as its display name.
 */
public class DisplayableTrackName {
    private final String mDisplayName;

    public DisplayableTrackName(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String toString() {
        return mDisplayName;
    }
}
