package com.amazon.tv.livetv.utils;

/**
 * This class captures playability of a channel station at a given point of time.
 *
 * Video is playable only when both mIsContentAllowed and mIsVideoAvailable are true.
 * Both are defaulted to false and are cleared again by reset().
 *
 */
public class PlayableStateTracker {
    private boolean mIsContentAllowed = false;
    private boolean mIsVideoAvailable = false;

    /**
     * Both flags must be true. The setters are independent, so after reset() both must be set
     * again.
     */
    public boolean isVideoPlayable() {
        return mIsContentAllowed && mIsVideoAvailable;
    }

    public void reset() {
        mIsContentAllowed = false;
        mIsVideoAvailable = false;
    }

    public void setContentAllowed(boolean isContentAllowed) {
        mIsContentAllowed = isContentAllowed;
    }

    public void setVideoAvailable(boolean isVideoAvailable) {
        mIsVideoAvailable = isVideoAvailable;
    }
}
