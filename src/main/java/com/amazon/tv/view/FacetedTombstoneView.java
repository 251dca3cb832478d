/*
 * Drives the shared shimmer highlight for one tile: when the view becomes selected while its
 * window has focus, it lays out the singleton FocusedShimmerView to its own size and starts the
 * sweep, and it stops the sweep on deselection or focus loss. While the shimmer runs, draw paints
 * it over the tile's content each frame.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.uilibrary.R$id;

public class FacetedTombstoneView extends LinearLayoutLTR {
    private TextView mTitleView;
    private TextView mSubtitleView;
    private ImageView mLogoView;

    public FacetedTombstoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupAndPlayAnimation() {
        if (!FocusedShimmerGradient.isEnabled())
            return;

        FocusedShimmerView shimmerView = FocusedShimmerView.getInstance(getContext());
        if (isSelected() && hasWindowFocus()) {
            // The shimmer view is positioned in this view's coordinates, so its canvas padding
            // passed on to the gradient becomes zero; the numbers that follow are theta 45
            // degrees, glow width 330, peak alpha 27 and speed 450.
            shimmerView.attemptLayout(0,0, getWidth(), getHeight());
            shimmerView.setupAndPlayAnimation(FacetedTombstoneView.this, 45, 330, 27, 450);
        }

        invalidate();
    }

    public void stopAnimation() {
        if (!FocusedShimmerGradient.isEnabled())
            return;

        FocusedShimmerView shimmerView = FocusedShimmerView.getInstance(getContext());
        // The shimmer is shared by every tile, so only the tile it is currently attached to may
        // stop it.
        if (shimmerView.getParentView() == FacetedTombstoneView.this)
            shimmerView.stopAnimation();
    }

    @Override
    public void setSelected(boolean selected) {
        // The old state is read before super changes it, so only real transitions start or stop
        // the sweep.
        boolean oldSelected = isSelected();
        super.setSelected(selected);

        if (!oldSelected && selected)
            setupAndPlayAnimation();
        else if (oldSelected && !selected)
            stopAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && isSelected())
            setupAndPlayAnimation();
        else
            stopAnimation();
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);

        if (FocusedShimmerGradient.isEnabled()) {
            FocusedShimmerView shimmerView = FocusedShimmerView.getInstance(getContext());
            if (isSelected() && hasWindowFocus()) {
                shimmerView.draw(c);
                // Invalidating from draw requests another frame, which keeps the sweep moving
                // while this tile stays selected and focused.
                invalidate();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = (TextView) findViewById(R$id.title);
        mSubtitleView = (TextView) findViewById(R$id.subtitle);
        mLogoView = (ImageView) findViewById(R$id.logo);
    }
}
