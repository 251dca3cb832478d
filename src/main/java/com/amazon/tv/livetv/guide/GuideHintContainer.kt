/*
 * Sets the visibility of two guide hint views as the screen resumes, pauses, and moves focus to or
 * from the filter pills. onResume asks GuideManager about each hint, and onPause hides both.
 */
package com.amazon.tv.livetv.guide

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

/**
 * The purpose of this class is solely to manage hint lifecycle.
 */
class GuideHintContainer(
        private val centerHint : TextView,
        private val rightHint : TextView, private val guideManager: GuideManager
) {

    fun onResume() {
        centerHint.visibility = if(guideManager.isGuideEligibleForFocus()) VISIBLE else GONE
        rightHint.visibility = if(!guideManager.shouldEnableRightHint()) GONE else VISIBLE
    }

    fun onPause() {
        centerHint.visibility = GONE
        rightHint.visibility = GONE
    }

    /**
     * Leaving the pills shows both hints without checking GuideManager's eligibility.
     */
    fun showHideHintOnPillFocus(isFocusOnPills : Boolean) {
        centerHint.visibility = if (isFocusOnPills) GONE else VISIBLE
        rightHint.visibility = if (isFocusOnPills) GONE else VISIBLE
    }
}
