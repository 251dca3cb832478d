/*
 * Guide row for one station in the simplified experience that restyles its station-number and
 * logo-text views on each focus change, using sizes and colors from
 * SimplifiedStationGuideRowViewModel. Each focus handler calls the base class first and then
 * applies this styling, so these values replace the parent's. Number formatting and the
 * empty-number fallback also come from the view model.
 */
package com.amazon.tv.livetv.guide.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * This is the view for displaying the programs for a single station in the Guide.
 *
 */
class SimplifiedStationGuideRowView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int? = 0, defStyleRes: Int? = 0
) : StationGuideRowView(context, attrs, defStyleAttr!!, defStyleRes!!) {

    /**
     * Two-argument overload that passes zero for both style values.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    private val viewModel = SimplifiedStationGuideRowViewModel()

    override fun shouldInflateDynamicTombStone(): Boolean = viewModel.shouldInflateDynamicTombStone()

    /**
     * Focused text uses the large font with the focused color from the view model. The size is
     * applied in pixels because getDimension returns pixels.
     */
    override fun enterFocusedState() {
        super.enterFocusedState()
        val focusedTextSize = viewModel.getTextSize(true, resources)
        val focusedTextColor = viewModel.getTextColor(true, resources)
        updateTextUi(mStationLogoTextFallback, focusedTextSize, focusedTextColor)
        updateTextUi(mStationNumberText, focusedTextSize, focusedTextColor)
    }

    override fun enterUnfocusedState() {
        super.enterUnfocusedState()
        val unfocusedTextSize = viewModel.getTextSize(false, resources)
        val unfocusedTextColor = viewModel.getTextColor(false, resources)
        updateTextUi(mStationLogoTextFallback, unfocusedTextSize, unfocusedTextColor)
        updateTextUi(mStationNumberText, unfocusedTextSize, unfocusedTextColor)

        // Only the unfocused path forces the number visible. The focused path leaves visibility to
        // the base class.
        mStationNumberText.visibility= VISIBLE
    }

    override fun getDisplayStationNumberText(stationNumber: String?) = viewModel.getDisplayStationNumberText(stationNumber, resources)

    /**
     * Shows the default channel number string instead of clearing the text.
     */
    override fun unsetStationNumber() {
        mStationNumberText.text = viewModel.getDefaultChannelNumber(resources)
    }

    private fun updateTextUi(textView: TextView, textSize: Float, textColor: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
    }
}
