/*
 * Exposes three view operations for the guide screen: showing or hiding the inner container,
 * revealing the station-list grid, and moving its selection. Both child views are looked up once,
 * when the object is built from the guide container, and every call after that works on those
 * stored references.
 */
package com.amazon.tv.livetv.guide

import android.view.View
import android.widget.FrameLayout

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.core.utils.logDebug
import com.amazon.tv.livetv.guide.stationlist.v1.ui.view.GuideView
import com.amazon.tv.livetv.view.anim.LiveUiAnimationState

/**
 * Simple facade class responsible for handling the various components within the Guide Activity.
 */
internal class GuideActivityComponentVisibilityManager(
    guideContainer: View,
) {
    /**
     * The non-null assertion throws during construction if the container lacks this view, so both
     * IDs must exist in the layout passed in.
     */
    private val guideGridView = guideContainer.findViewById<GuideView>(R.id.station_list_v1)!!
    private val innerContainer =
        guideContainer.findViewById<FrameLayout>(R.id.guide_inner_container)!!

    fun setGuideInnerContainerVisibility(visibility: Int) {
        innerContainer.visibility = visibility
    }

    fun showGridView() {
        // When simple animation is on, the grid is only laid out again; otherwise it replays its
        // layout animation.
        if (LiveUiAnimationState.isSimpleAnim()) {
            logDebug { "Only requesting layout due to simple animation" }
            guideGridView.requestLayout()
        } else {
            logDebug { "Showing layout animation" }
            guideGridView.startLayoutAnimation()
        }
    }

    fun setSelectedPosition(position: Int) {
        logDebug { "Display Manager select $position" }
        guideGridView.setSelectedPosition(position)
    }
}
