package com.amazon.tv.livetv.view;

import com.amazon.playeruilibrary.view.SettableViewHolder;

/**
 * A ViewHolder that will show or hide when notified of time changed.
 */
public abstract class TimeAwareViewHolder extends SettableViewHolder {
    /**
     * Shows if the view is hidden.
     */
    public void showIfHidden() {
        // Checking first avoids calling show again on a view already showing.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Hides if the view is shown.
     */
    public void hideIfShown() {
        if (isShowing()) {
            hide();
        }
    }

    /**
     * Notifies that the mark time has changed.
     *
     * @param nowTimeMs  The current device time.
     * @param markTimeMs The mark time.
     */
    public void notifyTimeChanged(long nowTimeMs, long markTimeMs) {
        // Shown only while the mark is more than the threshold ahead of now. Example: now 1000,
        // threshold 200, mark 1300 shows; mark 1200 hides, since equality hides.
        if ((nowTimeMs + getAllowableThreshold()) < markTimeMs) {
            showIfHidden();
        } else {
            hideIfShown();
        }
    }

    /**
     * The time that needs to be exceeded from {@link #notifyTimeChanged(long, long)} otherwise we should hide.
     */
    public abstract long getAllowableThreshold();
}
