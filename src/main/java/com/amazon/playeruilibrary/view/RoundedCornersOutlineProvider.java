package com.amazon.playeruilibrary.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Class for rounding any view's corner(s) via an Outline. Any
 * View that this Outline is provided to will have its shape
 * altered such that it has rounded corner(s).
 *
 * HOW TO USE
 * var view = findViewById...
 * view.setOutlineProvider(new RoundedCornersOutlineProvider(...))
 * view.setClipToOutline(true)
 */
public class RoundedCornersOutlineProvider extends ViewOutlineProvider {

    /**
     * Holds the dimension resource id, not pixels; it is resolved on each getOutline call.
     */
    private final int mRadius;
    private final CornerSide mSide;

    /**
     * The individual or combination of view sides that will
     * have rounded corners.
     */
    public enum CornerSide {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        ALL
    }

    /**
     * Constructor.
     *
     * @param radiusId ID of the dimension resource that
     *                 declares how much to round the
     *                 corners.
     */
    public RoundedCornersOutlineProvider(int radiusId, CornerSide side) {
        mRadius = radiusId;
        mSide = side;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // A single rounded side is made by extending the rect past the opposite edge by the
        // radius, so those corners fall outside the view and are clipped away. For example, width
        // 100 with radius 8 on LEFT spans 0..108, leaving the right corners beyond the 100px edge.
        int offset = (int) view.getContext().getResources().getDimension(mRadius);
        switch (mSide) {
            case LEFT:
                outline.setRoundRect(0, 0, view.getWidth() + offset, view.getHeight(), offset);
                break;
            case RIGHT:
                outline.setRoundRect(-offset, 0, view.getWidth(), view.getHeight(), offset);
                break;
            case TOP:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + offset, offset);
                break;
            case BOTTOM:
                outline.setRoundRect(0, -offset, view.getWidth(), view.getHeight(), offset);
                break;
            case ALL:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), offset);
                break;
        }
    }
}
