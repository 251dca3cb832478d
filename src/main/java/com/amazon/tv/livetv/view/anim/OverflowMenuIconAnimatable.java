/*
 * Shows or hides the overflow menu icon by setting its visibility directly in execute, and ignores
 * peek mode. An end listener on the icon's view animator applies the stored target visibility
 * whenever an animation run through animate() ends.
 */
package com.amazon.tv.livetv.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public class OverflowMenuIconAnimatable implements IAnimatable {
    private final TextView mOverflowMenuIcon;
    private int mToVisibility;

    public OverflowMenuIconAnimatable(TextView overflowMenuIcon) {
        mOverflowMenuIcon = overflowMenuIcon;
        mOverflowMenuIcon.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOverflowMenuIcon.setVisibility(mToVisibility);
            }
        });
    }

    /**
     * The id is resolved through the icon's own resources. Because the boxed Integer is unboxed,
     * passing null throws NullPointerException.
     */
    public void setMenuText(Integer overflowTresourceId) {
        mOverflowMenuIcon.setText(mOverflowMenuIcon.getResources().getString(overflowTresourceId));
    }

    @Override
    public IAnimatable isPeekMode(boolean isPeekMode) {
        // peek mode offset doesn't apply to the overflow menu icon
        return this;
    }

    @Override
    public IAnimatable setToVisibility(int visibility) {
        mToVisibility = visibility;
        return this;
    }

    @Override
    public void execute() {
        mOverflowMenuIcon.setVisibility(mToVisibility);
    }
}
