/*
 * A Mini Guide row that shows a zero-padded channel number instead of the channel logo whenever
 * the station has a display number, and resizes that number with the row's selection state. It
 * prefers channel names over program names.
 */
package com.amazon.tv.livetv.miniguide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.amazon.tv.livetv.R

import org.apache.commons.lang3.StringUtils

class SimplifiedMiniGuideRowView(context: Context, attrs: AttributeSet) : MiniGuideRowView(context, attrs) {

    private lateinit var channelNumberText: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        channelNumberText = findViewById(R.id.channel_number_text)
    }

    override fun bindRowHeader() {
        super.bindRowHeader()
        val station = station
        // Pads to three digits with zeros, so "7" becomes "007" while "1234" stays as is; a null
        // station or number leaves the text null.
        channelNumberText.text = StringUtils.leftPad(
            station?.displayNumber,
            3,
            "0"
        )
        channelNumberText.visibility = if (shouldDisplayChannelLogo()) View.GONE else View.VISIBLE
    }

    private val viewModel = SimplifiedMiniGuideRowViewModel()

    override fun shouldDisplayChannelLogo(): Boolean {
        return viewModel.shouldDisplayChannelLogo(station)
    }

    override fun updateRowHeader(selected: Boolean) {
        updateTextSize(channelNumberText, selected)
    }

    /**
     * In Simplified Mini Guide we always want to show the Channel Name
     * rather than the Program Name.
     */
    open override fun preferProgramNameOverChannelName() = false
}
