/*
 * Renders a station guide row that hands tombstone inflation, station-number formatting and the
 * default channel number to a SimplifiedStationGuideRowViewModel, and restyles the logo fallback
 * text and the station number whenever focus changes. Each focus transition first lets the base
 * row run its own state change, then overwrites the text size and color of both text views with
 * the values the view model returns for that state.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.amazon.tv.livetv.guide.stationlist.v1.data.SimplifiedStationGuideRowViewModel

/**
 * Station Guide Row View whose logo fallback text and station number are styled
 * by the simplified view model for the focused and unfocused states.
 */
class SimplifiedStationGuideRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int? = 0,
    defStyleRes: Int? = 0
) : StationGuideRowView(context, attrs, defStyleAttr!!, defStyleRes!!) {

    /**
     * Created with the row and kept for its lifetime; each call passes this row's resources so the
     * view model resolves sizes, colors and strings from the row's context.
     */
    private val viewModel = SimplifiedStationGuideRowViewModel()

    override fun shouldInflateDynamicTombStone(): Boolean {
        return viewModel.shouldInflateDynamicTombStone()
    }

    override fun enterFocusedState() {
        super.enterFocusedState()

        val textSize = viewModel.getTextSize(true, resources)
        val textColor = viewModel.getTextColor(true, resources)

        updateTextUi(mStationLogoTextFallback, textSize, textColor)
        updateTextUi(mStationNumberText, textSize, textColor)
    }
    override fun enterUnfocusedState() {
        super.enterUnfocusedState()

        val textSize = viewModel.getTextSize(false, resources)
        val textColor = viewModel.getTextColor(false, resources)

        updateTextUi(mStationLogoTextFallback, textSize, textColor)
        updateTextUi(mStationNumberText, textSize, textColor)

        // Only the unfocused path forces the number visible, so on focus the number keeps whatever
        // visibility the base class gave it.
        mStationNumberText.visibility = View.VISIBLE
    }

    override fun getDisplayStationNumberText(stationNumberText: String): String {
        return viewModel.getDisplayStationNumberText(stationNumberText, resources)
    }

    override fun unsetStationNumber() {
        mStationNumberText.text = viewModel.getDefaultChannelNumber(resources)
    }

    /**
     * The view model's sizes are already in pixels, so COMPLEX_UNIT_PX stops the TextView from
     * scaling them again as sp.
     */
    private fun updateTextUi(view: TextView, textSizePx: Float, textColor: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        view.setTextColor(textColor)
    }
}
