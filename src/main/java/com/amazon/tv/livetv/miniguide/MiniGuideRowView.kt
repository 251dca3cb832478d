/*
 * Binds one miniguide station row. onBind stores the station and callback and fills in the
 * favorite mark and the names. It then uses onUpdateProgram to work out the time range, the
 * progress and the program title, and applies the current focus state and the logo header. Focus
 * drives most of the layout: row height, text size, channel name versus title, the visibility of
 * the times, progress and partition, and the favorite icon tint. isProgramNameAvailable is set by
 * onUpdateProgram and read by those focus updates, so program data must be bound before focus is
 * applied. onAttached and onDetached add and remove the listeners, and onUnbind resets the flags
 * for reuse.
 */
package com.amazon.tv.livetv.miniguide

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.miniguide.MiniguideFragment.MiniGuideActionCallback
import com.amazon.tv.livetv.miniguide.model.StationLineup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

open class MiniGuideRowView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    /**
     * Protected so subclasses can read it. It is null until onBind, and every use is null-safe, so
     * clicks and focus do nothing before a bind.
     */
    protected var station: Station? = null

    private lateinit var favoriteSymbol: ImageView
    private lateinit var programNames: TextView
    private lateinit var channelNames: TextView
    private lateinit var programTimes: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var channelLogo: ImageView
    private lateinit var channelLogoTextFallback: TextView
    private lateinit var subtitlePartition: TextView
    private lateinit var programRow: LinearLayout

    /**
     * Holds the last focus state so onBind can reapply it to a rebound row. onUnbind resets it to
     * false.
     */
    private var isFocusedState = false
    private var actionCallback: MiniGuideActionCallback? = null

    /**
     * True only when the lineup has at least one airing. It gates the program times, the
     * partition, showing the title in place of the channel name, and the channel name's bottom
     * padding.
     */
    private var isProgramNameAvailable = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        favoriteSymbol = findViewById(R.id.heart_icon)
        programNames = findViewById(R.id.program_text)
        channelNames = findViewById(R.id.channel_text)
        programTimes = findViewById(R.id.program_times)
        progressBar = findViewById(R.id.miniguide_station_progressbar)
        channelLogo = findViewById(R.id.mini_guide_channel_logo)
        channelLogoTextFallback = findViewById(R.id.mini_guide_channel_logo_text)
        subtitlePartition = findViewById(R.id.subtitle_partition)
        programRow = findViewById(R.id.program_text_row)
    }

    /**
     * Subclasses can return false to hide both the logo and its text fallback, and bindRowHeader
     * then skips the image load.
     */
    open fun shouldDisplayChannelLogo(): Boolean {
        return true
    }

    fun onBind(stationLineup: StationLineup, actionCallback: MiniGuideActionCallback) {
        station = stationLineup.station
        this.actionCallback = actionCallback

        if (station?.isFavorite == true) {
            favoriteSymbol.visibility = View.VISIBLE
            favoriteSymbol.contentDescription = context.getString(R.string.favorite_remote_hint)
        } else {
            favoriteSymbol.visibility = View.INVISIBLE
            // Cleared so accessibility announces nothing for the invisible icon.
            favoriteSymbol.contentDescription = ""
        }

        channelLogoTextFallback.text = station?.displayName
        // Falls back to the channel number when the station has no display name.
        channelNames.text = station?.displayName ?: station?.displayNumber
        channelNames.isHorizontalFadingEdgeEnabled = true
        channelNames.setFadingEdgeLength(
            resources.getDimensionPixelSize(R.dimen.guide_program_event_fading_edge_length)
        )
        programNames.isHorizontalFadingEdgeEnabled = true
        programNames.setFadingEdgeLength(
            resources.getDimensionPixelSize(R.dimen.guide_program_event_fading_edge_length)
        )

        // Must run before updateFocusState, because it sets isProgramNameAvailable and
        // programNames.text, which the focus update reads.
        onUpdateProgram(stationLineup)

        updateFocusState(isFocusedState)

        bindRowHeader()
    }

    fun onUpdateProgram(stationLineup: StationLineup) {
        val startTime: Long
        val endTime: Long

        // With no program event, a half-hour slot around now is used. The minute becomes 0 when it
        // is below 30 and 30 otherwise, so 10:42 gives 10:30 to 11:00.
        if (stationLineup.programEventList.isEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            if (calendar[Calendar.MINUTE] < 30) {
                calendar[Calendar.MINUTE] = 0
            } else {
                calendar[Calendar.MINUTE] = 30
            }

            startTime = calendar.timeInMillis
            endTime = startTime + TimeUnit.MINUTES.toMillis(30L)
        } else {
            // Only the first event in the list sets the shown time range.
            startTime = stationLineup.programEventList[0].startTime
            endTime = stationLineup.programEventList[0].endTime
        }

        val timeString = context.resources.getString(
            R.string.time_range_text,
            GuideUtils.getTimeFormattedString(context, startTime),
            GuideUtils.getTimeFormattedString(context, endTime))
        progressBar.progress = calculateProgress(startTime, endTime)
        programTimes.text = timeString

        // The flag gates the program times, the partition and whether the title replaces the
        // channel name. programNames.text is cleared when there is no airing.
        if (stationLineup.programAiringList.isEmpty()) {
            programNames.text = ""
            isProgramNameAvailable = false
        } else {
            val programItem = stationLineup.programAiringList[0]
            programNames.text = programItem.title

            isProgramNameAvailable = true
        }
    }

    // Extension point is empty.
    @Suppress("EmptyFunctionBlock")
    open fun updateRowHeader(hasFocus: Boolean) {}

    /**
     * Loads the channel logo image or the channel text fallback.
     */
    open fun bindRowHeader() {
        // The logo and the text fallback start out visible together. The fallback is hidden only
        // once Glide delivers the logo, so it stays on screen while loading and after a failure.
        val shouldDisplayChannelLogo = shouldDisplayChannelLogo()

        channelLogo.isVisible = shouldDisplayChannelLogo
        channelLogoTextFallback.isVisible = shouldDisplayChannelLogo

        if (shouldDisplayChannelLogo) {
            // Uses the station's logo URL, or the built-in live icon when there is no URL or no
            // station.
            val image = station?.availableLogoUrl ?: context.getDrawable(R.drawable.ic_live_icon)
            Glide.with(context)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, and the text fallback
                        // stays visible.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // If loading the channel logo is successful, we want to hide the fallback channel name.
                        channelLogoTextFallback.visibility = View.GONE
                        // Returning false lets Glide still set the drawable into channelLogo.
                        return false
                    }
                 })
                .into(channelLogo)

            if (channelLogo.isVisible) {
                // Gives the logo the channel name as its accessibility label.
                channelLogo.contentDescription = station?.displayName
            }
        }
    }

    fun onUnbind() {
        // Resets state so a recycled row starts unfocused and without a program title until it is
        // bound again.
        isProgramNameAvailable = false
        isFocusedState = false
    }

    fun onAttached() {
        // Focus changes go through updateFocusState, which also reports gained focus to the
        // callback.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            updateFocusState(hasFocus)
        }
        setOnClickListener {
            // Clicks do nothing until onBind has supplied both a station and a callback.
            station?.let { actionCallback?.onStationClicked(it) }
        }
    }

    fun onDetached() {
        // Clearing both listeners drops this row's reference to the callback while it is detached.
        onFocusChangeListener = null
        setOnClickListener(null)
    }

    /**
     * Applies the focus state to each sub-view in turn. Only gaining focus notifies the callback.
     */
    private fun updateFocusState(hasFocus: Boolean) {
        isFocusedState = hasFocus
        updateProgramTimesAndProgress(isFocusedState)
        updateLayoutHeight(isFocusedState)
        updateProgramName(isFocusedState)
        updateChannelName(isFocusedState)
        updateRowHeader(isFocusedState)
        updateFavoritesImage(isFocusedState)

        if (isFocusedState) {
            station?.let { actionCallback?.onStationFocused(it) }
        }
    }

    private fun updateFavoritesImage(isFocusedState: Boolean) {
        if (isFocusedState) {
            favoriteSymbol.setImageResource(R.drawable.ic_cm2_favorite_grey_800)
        } else {
            favoriteSymbol.setImageResource(R.drawable.ic_cm2_favorite_grey_50)
        }
    }

    /**
     * Subclasses can return false to keep the channel name in place while the row is unfocused.
     */
    open fun preferProgramNameOverChannelName() = isProgramNameAvailable

    // The progress bar is shown only when focused; program times and the partition also need a program name.
    private fun updateProgramTimesAndProgress(focused: Boolean) {
        progressBar.isVisible = focused
        programTimes.isVisible = focused && isProgramNameAvailable
        subtitlePartition.isVisible = focused && isProgramNameAvailable
    }

    private fun updateProgramName(focused: Boolean) {
        programRow.isVisible = focused
    }

    private fun updateChannelName(focused: Boolean) {
        // An unfocused row with a title shows the program title in the channel name slot. A
        // focused row shows the display name or number, because the program row becomes visible
        // beneath it.
        val displayText = if (!focused &&
            preferProgramNameOverChannelName() &&
            isProgramNameAvailable) programNames.text else station?.displayName ?: station?.displayNumber
        channelNames.text = displayText

        // Adjust bottom padding based on whether program name is available
        val bottomPadding = if (isProgramNameAvailable) {
            context.resources.getDimension(R.dimen.miniguide_text_padding).toInt()
        } else {
            0
        }

        updateTextSize(channelNames, focused)
        channelNames.setPadding(0, 0, 0, bottomPadding)

        channelNames.isSelected = focused
    }

    private fun updateLayoutHeight(focused: Boolean) {
        // Switches the row between its selected and default heights taken from dimension
        // resources.
        layoutParams.height = if (focused) {
            resources.getDimensionPixelSize(R.dimen.miniguide_station_row_selected_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.miniguide_station_row_default_height)
        }
    }

    private fun calculateProgress(start: Long?, end: Long?): Int {
        // Returns 0 when a bound is missing or the range is empty, which avoids division by zero.
        // Otherwise it gives the elapsed share in percent: start 10:00, end 10:30 and now 10:15
        // give 15 × 100 / 30 = 50.
        return if (start != null && end != null && start != end) {
            val now = System.currentTimeMillis() - start
            val total = end - start

            ((now * 100) / total).toInt()
        } else {
            0
        }
    }

    fun updateTextSize(textView: TextView, isFocused: Boolean) {
        val textSize = textView.context.resources.getDimension(
            if (isFocused) {
                R.dimen.miniguide_channel_name_text_size_focused
            } else {
                R.dimen.miniguide_channel_name_text_size_unfocused
            })
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
