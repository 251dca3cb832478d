/*
 * Renders one add-channels provider row. The row has an optional group header, the provider name
 * and station count, a show/hide switch for active providers or a download icon for the rest, a
 * free or paid label, and the logo loaded through Glide. bind copies the model into these views
 * and keeps the model and header flag, which the focus methods then use. enterFocusedState and
 * enterUnfocusedState are driven by the adapter's focus listener. They swap the background colour
 * and trade the header for a taller or shorter row height.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.adapter.Bindable
import com.amazon.tv.livetv.unentitled.AddChannelsProviderModel
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logd
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import org.apache.commons.lang3.StringUtils
import java.util.Locale

@SuppressLint("ViewConstructor")
class AddChannelsRowView(context: Context) : LinearLayout(context),
    Bindable<AddChannelsProviderModel> {

    /**
     * Glide request manager tied to the context, reused for every logo load.
     */
    private val glideManager: RequestManager = Glide.with(context)

    // The layout must be inflated before the child views below are looked up
    init {
        inflate(context, R.layout.add_channels_provider_row_with_header, this)
    }

    private val header: TextView = findViewById(R.id.add_channels_row_header)
    private val rowView: LinearLayout = findViewById(R.id.add_channels_row)
    private val providerNameTextView: TextView = findViewById(R.id.add_channels_provider_name)
    private val providerStationCountTextView: TextView =
        findViewById(R.id.add_channel_provider_station_count)
    private val providerAppLogo: ImageView = findViewById(R.id.add_channels_provider_logo)

    private val downloadImageView: ImageView = findViewById(R.id.add_channels_download_button)
    private val freeProviderInformationTextView: TextView =
        findViewById(R.id.add_channels_free_status)
    private val paidProviderInformationTextView: TextView =
        findViewById(R.id.add_channels_paid_status)

    private val toggleLayout: LinearLayout = findViewById(R.id.add_channels_toggle_layout)
    private val showHideTextView: TextView = findViewById(R.id.add_channels_toggle_text)
    private val showHideSwitchView: SwitchCompat = findViewById(R.id.add_channels_toggle_switch)

    private var headerName: String? = null
    private var shouldShowHeader: Boolean = false
    private var model: AddChannelsProviderModel? = null

    init {
        // The row starts in the unfocused colour, the same one enterUnfocusedState restores.
        rowView.setBackgroundColor(resources.getColor(R.color.jarvis_dark_grey_alt_100_pc))
    }

    override fun bind(model: AddChannelsProviderModel, position: Int) {
        logd { "Binding: $model" }

        headerName = model.groupName
        shouldShowHeader = model.shouldShowHeader
        // Header text is set only when a header is wanted and the name is non-empty; showHeader
        // then hides the header if its text is empty.
        if (shouldShowHeader && StringUtils.isNotEmpty(headerName)) {
            header.text = headerName?.uppercase(Locale.getDefault())
        }
        showHeader(shouldShowHeader)

        providerNameTextView.text = model.displayName
        providerStationCountTextView.text =
            context.getString(R.string.add_channels_channel_count, model.stationCount)
        providerStationCountTextView.visibility =
            if (model.stationCount != null) View.VISIBLE else View.GONE

        if (model.isActiveProvider) {
            toggleLayout.visibility = View.VISIBLE

            // INVISIBLE rather than GONE keeps the toggle's space in the layout when the provider
            // cannot be hidden.
            showHideTextView.visibility = if (model.canBeHidden) View.VISIBLE else View.INVISIBLE
            showHideSwitchView.visibility = if (model.canBeHidden) View.VISIBLE else View.INVISIBLE

            downloadImageView.visibility = View.GONE

            if (model.isVisible) {
                handleSwitchChecked()
            } else {
                handleSwitchUnchecked()
            }
        } else {
            downloadImageView.visibility = View.VISIBLE
            toggleLayout.visibility = View.GONE
        }

        if (model.isPaidProvider) {
            paidProviderInformationTextView.visibility = View.VISIBLE
            freeProviderInformationTextView.visibility = View.GONE
        } else {
            freeProviderInformationTextView.visibility = View.VISIBLE
            paidProviderInformationTextView.visibility = View.GONE
        }

        // Loads the URL when there is one, otherwise the drawable; the drawable also covers
        // loading and failures.
        glideManager
            .load(model.appBannerLogoUrl ?: model.appBannerDrawable)
            .placeholder(model.appBannerDrawable)
            .error(model.appBannerDrawable)
            .into(providerAppLogo)
        isFocusable = true

        // Stored last so that enterFocusedState can hand it to the focus callback.
        this.model = model
    }

    override fun unbind() {

        providerNameTextView.text = null
        providerStationCountTextView.text = null
        providerAppLogo.setImageDrawable(null)

        // The header is cleared only if the last bind asked for it; the other views are left for
        // the next bind to overwrite.
        if (shouldShowHeader) {
            hideHeader()
            header.text = null
        }
    }

    private fun handleSwitchChecked() {
        showHideSwitchView.isChecked = true
        showHideTextView.text = resources.getText(R.string.add_channels_showing_toggle)
    }

    private fun handleSwitchUnchecked() {
        showHideSwitchView.isChecked = false
        showHideTextView.text = resources.getText(R.string.add_channels_hidden_toggle)
    }

    fun enterFocusedState(
        showHeader: Boolean,
        onItemFocused: ItemFocusListener
    ) {
        rowView.setBackgroundColor(resources.getColor(R.color.focused_grey))

        // Hides the header only for rows that have one and only when the caller allows it;
        // hideHeader also switches the row to the focused height.
        if (shouldShowHeader && showHeader) {
            hideHeader()
        }

        providerNameTextView.isSelected = true
        // The switch is marked selected only when the label's own visibility is VISIBLE.
        if (showHideTextView.visibility == View.VISIBLE) {
            showHideSwitchView.isSelected = true
        }

        // Reports the bound model to the listener, or logs an error if bind has not run yet.
        this.model?.let(onItemFocused) ?: logError { "Row is focused, and not bound!" }
    }

    fun enterUnfocusedState() {
        rowView.setBackgroundColor(resources.getColor(R.color.jarvis_dark_grey_alt_100_pc))
        // Brings back the header, with the unfocused row height, when the bound model asked for
        // one.
        showHeader(shouldShowHeader)

        providerNameTextView.isSelected = false
        if (showHideTextView.visibility == View.VISIBLE) {
            showHideSwitchView.isSelected = false
        }
    }

    private fun showHeader(show: Boolean) {
        // Hiding here leaves the row height unchanged; only the visible branch sets the unfocused
        // height.
        if (StringUtils.isEmpty(header.text) || !show) {
            header.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
            val params = rowView.layoutParams
            params.height =
                context.resources.getDimensionPixelSize(R.dimen.add_channels_grid_row_unfocused_height)
            rowView.layoutParams = params
        }
    }

    private fun hideHeader() {
        // Does nothing when the header has no text, so rows without a header keep their height.
        if (StringUtils.isNotEmpty(header.text)) {
            header.visibility = View.GONE
            val params = rowView.layoutParams
            params.height =
                context.resources.getDimensionPixelSize(R.dimen.add_channels_grid_row_focused_height)
            rowView.layoutParams = params
        }
    }
}
