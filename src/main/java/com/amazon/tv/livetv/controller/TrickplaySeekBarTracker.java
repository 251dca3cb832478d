package com.amazon.tv.livetv.controller;

import android.graphics.Point;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.common.base.Preconditions;

/**
 * A class helper to obtain screen coords for seekbar location features
 */
public class TrickplaySeekBarTracker {
    private final SeekBar mSeekBar;
    /**
     * The value -1 means no location has been measured yet. After an update, index 1 holds the
     * adjusted y, not the raw top.
     */
    private final int[] mSeekBarLocationHolder = { -1, -1 };
    private int mSeekBarPreviousLeftLocation = -1;
    private int mSeekBarPreviousTopLocation = -1;
    /**
     * The same Point objects are returned and overwritten on each call. Callers must copy a point
     * to keep it.
     */
    private final Point mPosition = new Point(-1, -1);
    private final Point mTrickplayPosition = new Point(-1, -1);

    public TrickplaySeekBarTracker(SeekBar seekBar) {
        this.mSeekBar = Preconditions.checkNotNull(seekBar);
    }

    /**
     * Returns the current thumb position of the seekbar in screen coordinates.
     * Will return null if the seekbar location cannot be obtained.
     */
    public Point getThumbScreenCoords() {
        updateSeekBarLocationIfNecessary();

        if (!hasSeekBarLocation()) {
            return null;
        }
        // For example, screen x 100, padding 20 on each side and width 640 give a track from 120
        // that is 600 wide. A ratio of 0.25 then puts the thumb at 120 + (int)(150 + 0.5) = 270.
        int x = findSeekBarThumbXLocation(mSeekBar, mSeekBarLocationHolder);
        int y = mSeekBarLocationHolder[1];
        mPosition.set(x, y);
        return mPosition;
    }

    /**
     * Returns the current trickplay window in screen coordinates.
     * Will return null if the seekbar location cannot be obtained.
     *
     * @param playerPosition - the current position of the video player
     * @param playerDuration - the total duration of the video player
     */
    public Point getTrickplayWindowCoords(long playerPosition, long playerDuration) {
        updateSeekBarLocationIfNecessary();

        if (!hasSeekBarLocation()) {
            return null;
        }
        // The same track math as the thumb, but the ratio comes from player position over duration
        // and is not rounded.
        int x = findTrickplayWindowXLocation(playerPosition, playerDuration, mSeekBar,
                mSeekBarLocationHolder);
        int y = mSeekBarLocationHolder[1];
        mTrickplayPosition.set(x, y);
        return mTrickplayPosition;
    }

    /**
     * Check whether the seekbar has moved since the last measurement, and if so, update internal
     * state
     */
    private void updateSeekBarLocationIfNecessary() {
        final int[] seekBarCurrentLocation = new int[2];
        // Re-reads the screen location on every call, because the seekbar can move between calls.
        mSeekBar.getLocationOnScreen(seekBarCurrentLocation);
        final int newLeft = seekBarCurrentLocation[0];
        final int newTop = seekBarCurrentLocation[1];

        if (newLeft == mSeekBarLocationHolder[0] && newTop == mSeekBarLocationHolder[1]) {
            return;
        }

        final String updateLocationText =
                String.format("New seekBar left [%d] top [%d]", mSeekBarPreviousLeftLocation,
                        mSeekBarPreviousTopLocation);
        // Overwrites the stored location with the raw screen coordinates before y is adjusted.
        mSeekBar.getLocationOnScreen(mSeekBarLocationHolder);

        // The seekbar's layout params must be RelativeLayout.LayoutParams, or this cast throws.
        final RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mSeekBar.getLayoutParams();
        // Moves y to the vertical center plus the top margin. For example, top 900, height 40 and
        // margin 10 give 930.
        mSeekBarLocationHolder[1] += (mSeekBar.getHeight() / 2) + layoutParams.topMargin;
    }

    /**
     * Return true if the seekbar location has been obtained
     */
    private boolean hasSeekBarLocation() {
        // If either coordinate is still -1, the location counts as unknown and callers return
        // null.
        return mSeekBarLocationHolder[0] != -1 && mSeekBarLocationHolder[1] != -1;
    }

    /**
     * Returns a value between 0 and 1 used for determining the position of the seekbar thumb.
     */
    private static float getSeekbarProgressRatio(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        final int max = seekBar.getMax();

        // For example, progress 30 with max 120 gives 0.25. Max must be above zero for a usable
        // ratio.
        return progress / (float) max;
    }

    /**
     * Returns the x position of the thumb of the seekbar, in screen coordinates, where this value
     * is measured from the left screen edge.
     */
    private static int findSeekBarThumbXLocation(SeekBar seekBar, int[] seekBarLocationHolder) {
        // This is the locations of the leftmost position of the seekbar in screen coords
        final int leftPosition = seekBarLocationHolder[0] + seekBar.getPaddingLeft();
        // This is the width of the seekbar with all relevant padding taken into consideration
        final int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
                .getPaddingRight();
        // This value will be between 0 and 1 depending on the progress of the seekbar
        final float progressRatio = getSeekbarProgressRatio(seekBar);

        // The extra +0.5f is for rounding to the nearest pixel, since casting float to int will
        // truncate the decimal value
        return leftPosition + (int) (progressRatio * seekBarWidth + 0.5f);
    }

    /**
     * Returns the x position of the trickplay window (the card above the seekbar thumb) in screen
     * coordinates, where this value is measured from the left screen edge.
     *
     * @param playerPosition - the current playback position of the video, in milliseconds
     * @param playerDuration - the total duration of the video, in milliseconds
     */
    private static int findTrickplayWindowXLocation(long playerPosition, long playerDuration,
            SeekBar seekBar, int[] seekBarLocationHolder) {

        // This is the locations of the leftmost position of the seekbar in screen coords
        final int leftPosition = seekBarLocationHolder[0] + seekBar.getPaddingLeft();
        // This is the width of the seekbar with all relevant padding taken into consideration
        final int seekBarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
                .getPaddingRight();
        // This value will be between 0 and 1 depending on the progress of the seekbar
        final float progressRatio = getTrickplayProgressRatio(playerPosition, playerDuration);

        // Unlike with the thumb graphic, we don't add 0.5f for rounding because it would make the
        // window sit one pixel to the right of the target time on the seekbar
        return leftPosition + (int) (progressRatio * seekBarWidth);
    }

    private static float getTrickplayProgressRatio(long playerPosition, long playerDuration) {
        // For example, 90000 ms into 360000 ms gives 0.25. The ratio is not clamped, and a
        // duration of zero gives NaN or infinity.
        return playerPosition / (float) playerDuration;
    }
}
