/*
 * Binds one station group data row. Each bind creates a main-thread coroutine scope and a view
 * model for the row's station group, then fills the row's views from it. The banner loads through
 * Glide and falls back to a background drawable with a centred scale type. The subtitle and icons
 * are set once, while the title, content description and ranking state come from flows and update
 * the row as they change. Focus and key events on the root view go to the view model, and unbind
 * detaches them and cancels the scope so a recycled row stops receiving updates.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.databinding.ChannelManagementStationGroupDataRowBinding
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.setLayoutWidth
import com.amazon.tv.livetv.utils.setMarginEnd
import com.amazon.tv.livetv.utils.toVisibleOrGone
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.job

class StationGroupDataViewBinder internal constructor(
    val viewBinding: ChannelManagementStationGroupDataRowBinding,
    private val stationGroupDataViewModelFactory: StationGroupDataViewModelFactory,
    private val glideManager: RequestManager,
    private val resources: Resources,
) : LiveListAdapter.ViewModelBinder {
    /**
     * Taken from the root view and used for key handling and the corner radius.
     */
    private val context: Context = viewBinding.root.context
    /**
     * Holds the scope created by the latest bind so that unbind can cancel it; null before the
     * first bind and after each unbind.
     */
    private var viewModelScope: CoroutineScope? = null
    /**
     * Captured from the layout once, so each bind can undo the CENTER_INSIDE set by an earlier
     * failed load.
     */
    private val defaultLogoScaleType: ImageView.ScaleType = viewBinding.orderableRowLogo.scaleType

    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel {
        // Unchecked cast: any other list item type throws ClassCastException.
        val data = item as StationGroupListItem.Data
        logInfo { "bind(${data.liveTvSourcesStationGroup.displayName})" }
        // SupervisorJob keeps one failing collector from cancelling the others launched for this
        // row.
        val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.viewModelScope = viewModelScope
        val stationGroupDataViewModel = stationGroupDataViewModelFactory.create(
            viewModelScope,
            data.liveTvSourcesStationGroup
        )
        // A recycled view may still carry CENTER_INSIDE from a previous failed banner load.
        viewBinding.orderableRowLogo.scaleType = defaultLogoScaleType
        glideManager
            .load(Uri.parse(stationGroupDataViewModel.bannerImageUri))
            .placeholder(R.drawable.orderable_row_logo_background)
            .error(R.drawable.orderable_row_logo_background)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    logInfo { "Banner failed to load, using backup" }
                    viewBinding.orderableRowLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    // Returning false lets Glide go on and show the error drawable set above.
                    return false
                }

                // Returning false lets Glide put the loaded drawable into the target as usual.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ) = false
            })
            .into(viewBinding.orderableRowLogo)

        viewBinding.apply {

            // The first true flag wins. If both the station count and the free flag are true, only
            // the count is shown. stationCount both picks the plural form and fills the
            // placeholder, so a count of 1 uses the singular form where the locale has one. If no
            // flag is true, the subtitle is empty.
            orderableRowSubtitle.text = when {
                stationGroupDataViewModel.shouldDisplayStationCount -> resources.getQuantityString(
                    R.plurals.station_group_channel_count,
                    stationGroupDataViewModel.stationCount,
                    stationGroupDataViewModel.stationCount
                )
                stationGroupDataViewModel.shouldDisplaySelectToAddForBroadcast ->
                    resources.getString(R.string.station_group_select_to_add_subtitle)
                stationGroupDataViewModel.shouldDisplaySelectToAddForFree ->
                    resources.getString(R.string.station_group_free_subtitle)
                stationGroupDataViewModel.shouldDisplaySelectToAddWithSubscription ->
                    resources.getString(R.string.station_group_available_with_subscription_subtitle)
                else -> ""
            }

            // collectLatest drops an unfinished update when a newer title arrives. These
            // collectors run until their scope is cancelled.
            stationGroupDataViewModel.viewModelScope.launch {
                stationGroupDataViewModel.stationGroupTitle.collectLatest { title ->
                    viewBinding.orderableRowTitle.text = title
                }
            }

            stationGroupDataViewModel.viewModelScope.launch {
                stationGroupDataViewModel.stationGroupContentDescription.collect { title ->
                    viewBinding.orderableRowTitle.contentDescription = title
                }
            }

            clickToAddIndicator.visibility = stationGroupDataViewModel.shouldDisplayClickToAddIcon.toVisibleOrGone()
            hiddenIndicator.visibility = stationGroupDataViewModel.shouldDisplayHiddenIcon.toVisibleOrGone()

            // Each emission shows or hides the ranking arrows and switches the hidden icon's
            // margin and the row width between the ranking and normal dimensions.
            stationGroupDataViewModel.viewModelScope.launch {
                stationGroupDataViewModel.isRanking.collect {isRanking ->
                    rankUpDownIndicator.visibility = isRanking.toVisibleOrGone()
                    if (isRanking) {
                        hiddenIndicator.setMarginEnd(R.dimen.channel_manager_2_station_group_ranking_icon_margin_end)
                        root.setLayoutWidth(R.dimen.channel_manager_2_list_ranking_width)

                    } else {
                        hiddenIndicator.setMarginEnd(R.dimen.channel_manager_2_station_group_icon_margin_end)
                        root.setLayoutWidth(R.dimen.channel_manager_2_list_width)
                    }
                }
            }

            // Focus selects the title view and is also reported to the view model.
            root.setOnFocusChangeListener { _, hasFocus ->
                orderableRowTitle.isSelected = hasFocus
                stationGroupDataViewModel.handleFocusChange(hasFocus)
            }

            // The listener returns the view model's result, so a true result consumes the key.
            // focused receives whether this item is first in the list.
            root.setOnKeyListener { _, _, keyEvent ->
                stationGroupDataViewModel.handleKeyEvent(context = context, keyEvent = keyEvent, focused = data.isFirst)
            }

            // Recomputed whenever the outline is requested, so the rounded rectangle follows the
            // view's current size.
            root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height,  context.resources.getDimension(R.dimen.channel_mng_corner_radius))
                }
            }
            // Without clipping, the rounded outline would not trim the row's content.
            root.clipToOutline = true
        }
        // Returned so the adapter keeps the view model that matches this binding.
        return stationGroupDataViewModel
    }

    /**
     * Clearing the listeners stops a recycled row from sending events to the old view model.
     */
    override fun unbind() {
        viewBinding.root.setOnKeyListener(null)
        viewBinding.root.setOnFocusChangeListener(null)
        // Before any bind the scope is null and nothing is cancelled. Otherwise, cancelling the
        // job stops every coroutine launched in this scope.
        viewModelScope?.coroutineContext?.job?.cancel()
        viewModelScope = null
    }
}
