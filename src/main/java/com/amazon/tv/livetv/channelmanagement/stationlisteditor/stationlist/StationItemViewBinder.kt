/*
 * Binds one station row in the station list editor to a new per-row view model and returns that
 * view model. Each bind creates a main-dispatcher coroutine scope for the view model factory, then
 * wires key, focus and accessibility handling to the view model. Selection and icon state are
 * applied from their current values and then kept in sync by collectors in the view model's scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.entities.LiveListAdapter
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.databinding.ChannelManagementStationRowBinding
import com.amazon.tv.livetv.utils.toVisibleOrGone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class StationItemViewBinder(
    private val viewBinding: ChannelManagementStationRowBinding,
    private val listAdapter: StationListAdapter,
    private val stationItemViewModelFactory: StationItemViewModelFactory,
    private val stationItemKeyEventHandlerFactory: StationItemKeyEventHandlerFactory,
): LiveListAdapter.ViewModelBinder {
    private val context: Context = viewBinding.root.context
    private val resources: Resources = context.resources

    override fun bind(item: LiveListAdapter.ListItem): LiveViewModel {
        // The cast throws ClassCastException for any other list item type, so this binder must
        // only be used for station rows.
        val stationItem = item as StationListItem.Station
        // The SupervisorJob keeps one failed collector from cancelling the other collectors
        // launched in this row's scope.
        val stationItemCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val stationItemViewModel = stationItemViewModelFactory.create(stationItemCoroutineScope, stationItem.station)
        val stationItemKeyEventHandler = stationItemKeyEventHandlerFactory.create(stationItem.station.id, stationItemViewModel.viewModelScope)
        // Setting null clears a number left on a reused row when the view model hides station
        // numbers.
        viewBinding.stationRowNumber.text =
            if (stationItemViewModel.shouldDisplayStationNumber) stationItem.displayNumber else null
        viewBinding.root.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The checkbox state is read when the node info is built, so the hint follows the
                // current selection rather than the state at bind time.
                val stationCheckboxHint = if (viewBinding.stationRowCheckbox.isActivated) {
                    resources.getString(R.string.station_list_checkbox_accessibility_hint)
                } else {
                    resources.getString(R.string.station_list_un_checkbox_accessibility_hint)
                }
                // For an unlocked station this is empty, so the text reads like "5,News, <hint>, "
                // with a trailing separator.
                val stationLockedHint =
                    if (stationItem.station.isLocked) resources.getString(R.string.station_list_locked_accessibility_hint) else ""
                info.text =
                    "${stationItem.displayNumber}," + "${stationItem.station.displayName}, $stationCheckboxHint, $stationLockedHint"
            }
        }
        viewBinding.root.setOnKeyListener(stationItemKeyEventHandler)
        // Focus is reported to the view model and mirrored into isSelected, which is separate from
        // the activated state used for the checked look.
        viewBinding.root.setOnFocusChangeListener { _, hasFocus ->
            stationItemViewModel.handleFocusChange(stationItem.station, hasFocus)
            viewBinding.root.isSelected = hasFocus
        }
        // Applying the current value first means a reused row does not show the previous station's
        // selection while the collector below waits to run on the main dispatcher.
        viewBinding.stationRowCheckbox.isActivated = stationItemViewModel.isSelected.value
        viewBinding.root.isActivated = stationItemViewModel.isSelected.value
        stationItemViewModel.viewModelScope.launch {
            stationItemViewModel.isSelected.collectLatest { newValue ->
                viewBinding.stationRowCheckbox.isActivated = newValue
                viewBinding.root.isActivated = newValue
            }
        }
        // Same pattern as selection: the icons are set now from the flow's value, and the
        // collector below applies later changes.
        viewBinding.apply {
            favoriteIcon.visibility =
                stationItemViewModel.stationListItemIconVisibilityFlow.value.favoriteIcon.toVisibleOrGone()
            secureLockIcon.visibility =
                stationItemViewModel.stationListItemIconVisibilityFlow.value.lockIcon.toVisibleOrGone()
            encryptionIcon.visibility =
                stationItemViewModel.stationListItemIconVisibilityFlow.value.encryptIcon.toVisibleOrGone()
            hiddenIcon.visibility =
                stationItemViewModel.stationListItemIconVisibilityFlow.value.hiddenIcon.toVisibleOrGone()
        }
        stationItemViewModel.viewModelScope.launch {
            stationItemViewModel.stationListItemIconVisibilityFlow.collectLatest { stationListItemIconVisibility ->
                viewBinding.apply {
                    favoriteIcon.visibility =
                        stationListItemIconVisibility.favoriteIcon.toVisibleOrGone()
                    secureLockIcon.visibility =
                        stationListItemIconVisibility.lockIcon.toVisibleOrGone()
                    encryptionIcon.visibility =
                        stationListItemIconVisibility.encryptIcon.toVisibleOrGone()
                    hiddenIcon.visibility =
                        stationListItemIconVisibility.hiddenIcon.toVisibleOrGone()
                }
            }
        }
        // Move info visibility and the move count text are set only by these collectors, so they
        // change only when the flows emit.
        stationItemViewModel.viewModelScope.launch {
            stationItemViewModel.shouldDisplayMoveInfo.collect {
                viewBinding.stationRowMoveInfo.visibility = it.toVisibleOrGone()
            }
        }
        stationItemViewModel.viewModelScope.launch {
            stationItemViewModel.stationRowMoveChannelCountText.collect {
                viewBinding.stationRowMoveChannelCount.text = it
            }
        }
        // The title is set once and is not observed for changes.
        viewBinding.stationRowTitle.text = stationItemViewModel.stationTitle
        return stationItemViewModel
    }

    /**
     * Detaches the key handler so key events on this view stop reaching the last bound station's
     * handler.
     */
    override fun unbind() {
        viewBinding.root.setOnKeyListener(null)
    }
}
