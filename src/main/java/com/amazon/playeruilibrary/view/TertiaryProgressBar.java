/*
 * Extends SeekBar with a third progress value, drawn by the layer with id tertiaryProgress in the
 * progress drawable. The value is clamped to the range 0 to max and stored. The matching layer's
 * level is set in proportion to max, and this is done again whenever a new progress drawable is
 * set.
 */
package com.amazon.playeruilibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.utils.Preconditions2;

/**
 * This is a seek bar with three progress indicators. The tertiaryProgress
 * indicator is below the secondaryProgress.
 */

public class TertiaryProgressBar extends SeekBar {
    private int mTertiaryProgress;

    public TertiaryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setProgressDrawable(final Drawable drawable) {
        final boolean newDrawable = getProgressDrawable() != drawable;
        super.setProgressDrawable(drawable);
        if (newDrawable) {
            // A new drawable starts without this layer's level, so the stored value is applied
            // again. Setting the same drawable again does nothing.
            refreshProgress(R.id.tertiaryProgress, mTertiaryProgress);
        }
    }

    public synchronized void setTertiaryProgress(final int tertiaryProgress) {
        // Calls are ignored while the bar is indeterminate, so the stored value stays as it was.
        if (isIndeterminate()) {
            return;
        }

        int max = getMax();
        int newTertiaryProgress = tertiaryProgress;
        // Clamps into 0 to max. For example, with max 100, −5 becomes 0 and 150 becomes 100. The
        // drawable is updated only when the clamped value differs from the stored one.
        if (newTertiaryProgress < 0) {
            newTertiaryProgress = 0;
        }
        if (newTertiaryProgress > max) {
            newTertiaryProgress = max;
        }
        if (newTertiaryProgress != mTertiaryProgress) {
            mTertiaryProgress = newTertiaryProgress;
            refreshProgress(R.id.tertiaryProgress, mTertiaryProgress);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The class name reported to accessibility services is replaced with an empty string.
        info.setClassName("");
    }

    private void refreshProgress(int id, int progress) {
        // Must run on the main thread, since it changes drawable levels.
        Preconditions2.checkMainThread();

        float scale = getScale(progress);
        Drawable d = getProgressDrawable();
        if (d != null) {
            // Uses the layer with the given id when the drawable is a LayerDrawable that has one;
            // otherwise the whole drawable gets the level.
            Drawable progressDrawable = d instanceof LayerDrawable
                                ? ((LayerDrawable) d).findDrawableByLayerId(id) : null;
            final Drawable dd = progressDrawable != null ? progressDrawable : d;
            // Drawable levels run from 0 to 10000. For example, progress 40 of max 100 gives a
            // scale of 0.4 and a level of 4000.
            dd.setLevel((int) (scale * 10000));
        } else {
            invalidate();
        }
    }

    private float getScale(float progress) {
        int max = getMax();
        // When max is 0 or less the scale is 0, which avoids dividing by max.
        return max > 0 ? progress / max : 0;
    }
}
