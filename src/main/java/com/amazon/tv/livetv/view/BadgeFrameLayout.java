package com.amazon.tv.livetv.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.livetv.CloverleafBadgeFactory;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.Bindable;
import com.amazon.tv.livetv.model.Badge;

/**
 * Acts as a wrapper around important view pieces for a badge that are not part of the original badge from cloverleaf
 * This does not include the margins around the badge that are added by cloverleaf
 */
public class BadgeFrameLayout extends FrameLayout implements Bindable<Badge> {

    /**
     * Shared by every child this frame adds. Sharing is fine because bind keeps at most one child
     * at a time.
     */
    private LayoutParams mInnerViewParams;

    public BadgeFrameLayout(@NonNull final Context context, boolean endAligned) {
        super(context);
        init(endAligned);
    }

    public void init(boolean endAligned) {
        //set parent view layout params
        //set rails margins
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only one side gets a rail margin: end-aligned badges are spaced from the end, all others
        // from the start.
        if (endAligned) {
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.player_header_badge_margin_end));
        } else {
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.player_header_badge_margin_start));
        }
        setLayoutParams(layoutParams);

        //set inner views default layout params, center in parent
        mInnerViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each badge view is centered inside the frame, which wraps its width and fills its
        // parent's height.
        mInnerViewParams.gravity = Gravity.CENTER;
    }

    @Override
    public void bind(Badge badge, int position) {
        CloverleafBadgeFactory cloverleafBadgeFactory = new CloverleafBadgeFactory(getContext());
        BadgeController.IBadge cloverleafBadge = cloverleafBadgeFactory.createCloverleafBadgeView(badge);
        //check to make sure if the cloverleaf badge being presented is valid
        if (cloverleafBadge != null) {
            //inflate the view to make sure that the badge gets displayed
            final View view = cloverleafBadge.getView(getContext(), new ViewFactory());
            if (view != null) {
                view.setLayoutParams(mInnerViewParams);
                //set content desc value in case developers to test all different type of badges that will be shown
                view.setContentDescription(badge.getBadgeType().toString());
                // Old children are cleared only after a new view exists. A badge with no
                // cloverleaf view, or no inflated view, leaves the previous badge on screen.
                removeAllViews();
                addView(view);
            }
        }
    }

    @Override
    public void unbind() {
        // Clears the badge so a recycled frame shows nothing until its next bind.
        removeAllViews();
    }
}
