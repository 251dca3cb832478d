/*
 * Keeps an activity's screen on only while playback is worth watching. Each notify call stores one
 * flag and at once recomputes the screen state from all four flags and whether the player is live,
 * then applies it to the activity's window. reset clears the flags without recomputing, so the
 * window keeps its last setting until the next notify call.
 */
package com.amazon.tv.livetv;

import android.app.Activity;
import android.util.Log;

public class WakeLockManager {

    private static final String TAG = "WakeLockManager";
    private final Activity mActivity;
    /**
     * When true, pausing does not release the keep-screen-on state.
     */
    private final boolean mIsLivePlayer;
    private boolean mContentBlocked;
    private boolean mContentPaused;
    private boolean mVideoAvailable;
    private boolean mAudioAvailable;

    public WakeLockManager(final Activity activity, final boolean islivePlayer) {
        mActivity = activity;
        mIsLivePlayer = islivePlayer;
    }

    public void notifyVideoAvailable(boolean videoAvailable) {
        mVideoAvailable = videoAvailable;
        determineWakeLock();
    }

    public void notifyAudioAvailable(boolean audioAvailable) {
        mAudioAvailable = audioAvailable;
        determineWakeLock();
    }

    public void notifyContentBlocked(boolean isContentBlocked) {
        mContentBlocked = isContentBlocked;
        determineWakeLock();
    }

    public void notifyContentPaused(boolean isContentPaused) {
        mContentPaused = isContentPaused;
        determineWakeLock();
    }

    public void reset() {
        mContentBlocked = false;
        mContentPaused = false;
        mVideoAvailable = false;
        mAudioAvailable = false;
    }

    private void determineWakeLock() {
        final boolean isPlaybackInProgress = (mAudioAvailable || mVideoAvailable);
        // Example: live player with audio on, not blocked and paused gives true; the same state in
        // a non-live player gives false, as does any blocked content.
        final boolean hasWakeLock = (isPlaybackInProgress) && // is there audio or video playing
                !mContentBlocked && // the content is not blocked
                (mIsLivePlayer || !mContentPaused); // the player isn't paused unless it's live
        // tv
        Log.i(TAG, String.format("Activity: %s hasWakeLock: %s", mActivity.getComponentName(),
                hasWakeLock));

        ScreenUtils.setKeepScreenOn(mActivity.getWindow(), hasWakeLock);
    }
}
