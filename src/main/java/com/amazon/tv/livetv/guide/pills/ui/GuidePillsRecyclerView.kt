/*
 * Shows the guide's filter pills in a horizontal grid, whose adapter gets its list from the view
 * model's active pill flow, observed for the activity's lifecycle. Focus is gated through
 * descendantFocusability: pills are blocked from focus until the view model reports the pills view
 * as focused. A global focus listener reports whether this view holds focus back to the guide
 * manager; onResume attaches it and onPause detaches it, so the two should be called in pairs.
 */
package com.amazon.tv.livetv.guide.pills.ui

import android.annotation.SuppressLint
import android.view.SoundEffectConstants
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.asLiveData
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.guide.GuideActivity
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.view.AccessibleHorizontalGridView

/**
 * This view shows the pill filter options to allow the user to filter the guide.
 */
@SuppressLint("ViewConstructor")
class GuidePillsRecyclerView(
    activity: GuideActivity,
    viewModel: GuidePillsViewModel,
    val guideManager: GuideManager,
    interactionHandler: ViewInteractionHandler,
    operatorNameDataSource: OperatorNameDataSource
) : AccessibleHorizontalGridView(activity) {

    private val ALL_PILL_INDEX = 0

    /**
     * Fires on every focus move in the window, so the guide manager learns when focus leaves this
     * view as well as when it enters.
     */
    private val globalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
             guideManager.setPillsFocus(this@GuidePillsRecyclerView.hasFocus())
        }

    init {
        val adapter =
            GuidePillsAdapter(
                activity,
                viewModel,
                guideManager,
                interactionHandler,
                operatorNameDataSource
            )
        setAdapter(adapter)

        viewModel.activePillList.asLiveData().observe(activity) {
            adapter.submitList(it)
        }

        // Entering unblocks the pills before requestFocus so a pill can take focus; leaving blocks
        // them again without moving focus itself.
        viewModel.isPillsViewFocused.asLiveData().observe(activity) {
            if (it) {
                descendantFocusability = FOCUS_AFTER_DESCENDANTS
                playSoundEffect(SoundEffectConstants.NAVIGATION_UP)
                requestFocus()
            } else {
                descendantFocusability = FOCUS_BLOCK_DESCENDANTS
                playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN)
            }
        }

        viewModel.requestFocusToAllFilter.asLiveData().observe(activity) {
            // Move the selection to the "All" pill when requested, or when the "All" filter is selected but not shown as selected
            if (it || (viewModel.selectedPill == GuideFilter.ALL && selectedPosition != ALL_PILL_INDEX)) {
                setSelectedPosition(ALL_PILL_INDEX)
            }
        }

        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        // Durations are in milliseconds; add and remove run at about half the time of move and
        // change.
        itemAnimator?.apply {
            addDuration = 60
            removeDuration = 60
            moveDuration = 125
            changeDuration = 125
        }
        // Set last so no pill can take focus until isPillsViewFocused emits true.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun onResume() {

        viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusChangeListener)
    }

    fun onPause() {

        viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusChangeListener)
    }

}
