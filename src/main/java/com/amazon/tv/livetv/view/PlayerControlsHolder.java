package com.amazon.tv.livetv.view;

import android.view.View;

import com.amazon.playeruilibrary.view.TertiaryProgressBar;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;

/**
 * A holder for displaying playback controls.
 * Supports program progress information
 */
public abstract class PlayerControlsHolder<T extends AbstractPlaybackInfo> extends FeatureContainerImpl {
    private boolean mIsTimeShiftEnabled;
    private long mProgramDuration;
    private final TertiaryProgressBar mProgressBar;

    public PlayerControlsHolder(TertiaryProgressBar progressBar, View containerView) {
        super(containerView);

        mProgressBar = progressBar;

        // The progress bar is 1000 points long to keep accuracy.
        mProgressBar.setMax(1000);
    }

    /**
     * Sets whether a timeshift-capable player is being used or not
     */
    public void setTimeShiftEnabled(boolean isTimeShiftEnabled) {
        mIsTimeShiftEnabled = isTimeShiftEnabled;
        if (!mIsTimeShiftEnabled) {
            // Without time shift, no forward seek range is drawn. A later setLatestProgramSeekTime
            // call can still set it again.
            mProgressBar.setSecondaryProgress(0);
        }
    }

    /**
     * Sets the program duration from the playback info
     */
    public void setPlaybackInfo(T playbackInfo) {
        mProgramDuration = extractProgramDuration(playbackInfo);
    }

    /**
     * Override this if your program duration needs to come from somewhere else.
     */
    protected long extractProgramDuration(T playbackInfo) {
        // The duration uses the same units as the start and end times. An end before the start
        // gives a negative duration, which disables all progress updates.
        return playbackInfo.getProgramEndTime() - playbackInfo.getProgramStartTime();
    }

    /**
     * Sets the current program time, within [0, programDuration)
     */
    public void setProgramProgress(long currentProgramTime) {
        // Until a positive duration is known, progress updates are ignored. The duration starts at
        // 0, and a zero or negative duration would make the ratio meaningless.
        if (mProgramDuration > 0) {
            mProgressBar.setProgress(getPercentageIntoProgram(currentProgramTime));
        }
    }

    /**
     * Sets the latest program time, within [0, programDuration), to which a user can seek forward.
     */
    public void setLatestProgramSeekTime(long latestProgramSeekTime) {
        if (mProgramDuration > 0) {
            mProgressBar.setSecondaryProgress(getPercentageIntoProgram(latestProgramSeekTime));
        }
    }

    /**
     * Sets the earliest program time, within [0, programDuration), to which a user can seek backward.
     * This method has no effect when time shift is not enabled.
     */
    public void setEarliestProgramSeekTime(long earliestProgramSeekTime) {
        // If time shift is turned off later, any tertiary value already set here is left as it is.
        if (mProgramDuration > 0 && mIsTimeShiftEnabled) {
            mProgressBar.setTertiaryProgress(getPercentageIntoProgram(earliestProgramSeekTime));
        }
    }

    /**
     * Converts a time into the program into a percentage, accurate to 1/1000 of the total program
     * length.
     */
    protected int getPercentageIntoProgram(long timeIntoProgram) {
        // Float math avoids overflowing a long and rounds to the nearest thousandth. For example,
        // 900000 into a 3600000 program gives 900000 * 1000 / 3600000 = 250. The input is not
        // clamped, so times outside the program produce values below 0 or above 1000.
        return Math.round(((float) timeIntoProgram * 1000) / mProgramDuration);
    }

    /**
     * Hides progress bars and their thumbs
     */
    public void disableProgress() {
        // The drawable is mutated so the alpha change does not leak into other views sharing the
        // same drawable state. The thumb stays hidden until its alpha is raised again.
        mProgressBar.getThumb().mutate().setAlpha(0);
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mProgressBar.setTertiaryProgress(0);
    }

    public boolean isTimeShiftEnabled() {
        return mIsTimeShiftEnabled;
    }

    public TertiaryProgressBar getProgressBar() {
        return mProgressBar;
    }
}
