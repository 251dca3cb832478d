/*
 * Shows or hides the guide's center and right hint labels and sets the scrim behind them,
 * following GuideManager's eligibility checks. onResume and onPause bracket the visible period,
 * and showHideHintOnPillFocus and hideCenterHint react to focus changes in between.
 */
package com.amazon.tv.livetv.guide.hint

import android.view.View
import android.widget.TextView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.GuideManager

internal class GuideHintContainer(
    private val centerHint: TextView,
    private val rightHint: TextView,
    private val guideHintScrim: View,
    private val guideManager: GuideManager
) {
    /**
     * Sets the wide scrim only when the guide is eligible; otherwise the scrim keeps its current
     * background, which is none after onPause.
     */
    fun onResume() {
        if (guideManager.isGuideEligibleForFocus) {
            guideHintScrim.setBackgroundResource(R.drawable.guide_wide_hint_scrim)
        }
        centerHint.visibility = if (guideManager.isGuideEligibleForFocus) View.VISIBLE else View.GONE
        rightHint.visibility = if (guideManager.shouldEnableRightHint()) View.VISIBLE else View.GONE
    }

    fun onPause() {
        centerHint.visibility = View.GONE
        rightHint.visibility = View.GONE
        // Resource 0 removes the background; the scrim's visibility is left unchanged.
        guideHintScrim.setBackgroundResource(0)
    }

    fun showHideHintOnPillFocus(pillFocused: Boolean) {
        centerHint.visibility = if (pillFocused || !guideManager.isGuideEligibleForFocus) View.GONE else View.VISIBLE
        // Only this method changes the scrim's visibility, so after a pill focus the scrim stays
        // GONE until this is called with false.
        guideHintScrim.visibility = if (pillFocused) View.GONE else View.VISIBLE
        rightHint.visibility = if (pillFocused || !guideManager.shouldEnableRightHint()) View.GONE else View.VISIBLE
        if (!pillFocused) {
            guideHintScrim.setBackgroundResource(R.drawable.guide_wide_hint_scrim)
        }
    }

    fun hideCenterHint() {
        centerHint.visibility = View.GONE
        guideHintScrim.setBackgroundResource(R.drawable.options_hint_scrim)
    }
}
