/*
 * Horizontal grid of guide filter pills: the view model's active pill list feeds the adapter, and
 * its focus flag decides whether the pills can hold focus. When the flag clears, focus is handed
 * back to the guide.
 */
package com.amazon.tv.livetv.guide.pills

import android.annotation.SuppressLint
import android.view.SoundEffectConstants
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import com.amazon.tv.livetv.guide.GuideActivity
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.view.AccessibleHorizontalGridView

@SuppressLint("ViewConstructor")
class GuidePillsRecyclerView(
    activity: GuideActivity,
    viewModel: GuidePillsViewModel,
    guideManager: GuideManager,
) : AccessibleHorizontalGridView(activity) {

    init {
        val pillsAdapter = GuidePillsAdapter(activity, viewModel, guideManager)

        adapter = pillsAdapter

        // Runs on every focus change in the window, so the guide manager learns whether focus now
        // sits inside this grid.
        viewTreeObserver.addOnGlobalFocusChangeListener { _, _ ->
            guideManager.setPillsFocus(hasFocus())
        }

        viewModel.activePillList.asLiveData().observe(activity) { pills: List<GuideFilterUI> ->
            pillsAdapter.submitList(pills)
        }

        viewModel.isPillsViewFocused.asLiveData().observe(activity) { isFocused: Boolean ->
            if (isFocused) {
                // Children must be allowed focus before requestFocus; otherwise the blocked grid
                // would keep focus off the pills.
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                playSoundEffect(SoundEffectConstants.NAVIGATION_UP)
                requestFocus()
            } else {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN)
                guideManager.recoverGuideFocus()
            }
        }

        rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        itemAnimator?.apply {
            addDuration = 60
            removeDuration = 60
            moveDuration = 125
            changeDuration = 125
        }
        // Start blocked so no pill can take focus until the view model marks the pills focused.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
