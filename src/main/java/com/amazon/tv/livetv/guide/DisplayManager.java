package com.amazon.tv.livetv.guide;

import android.view.View;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.view.GuideView;
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState;

/**
 * This class handles displaying and
 * hiding different parts of the guide
 */
public class DisplayManager {
    private final View mGuideContainer;
    private final GuideView mGuideGridView;

    /**
     * guideContainer must contain a view with id guide_view. The grid is looked up once here and
     * reused for every later call.
     */
    DisplayManager(View guideContainer) {
        mGuideContainer = guideContainer;
        mGuideGridView = guideContainer.findViewById(R.id.guide_view);
    }

    /** Sets the visibility for the guide container */
    void setContainerVisibility(int visibility) {
        mGuideContainer.setVisibility(visibility);
    }

    /** Refreshes the grid layout, or starts its layout animation */
    void showGridView() {
        // In simple-animation mode the grid is only laid out again. Otherwise its layout animation
        // is played instead.
        if (LiveUiAnimationState.isSimpleAnim()) {
            mGuideGridView.requestLayout();
        } else {
            mGuideGridView.startLayoutAnimation();
        }
    }

    /** Sets the selected position on the grid view */
    void setSelectedPosition(int position) {
        mGuideGridView.setSelectedPosition(position);
    }
}
