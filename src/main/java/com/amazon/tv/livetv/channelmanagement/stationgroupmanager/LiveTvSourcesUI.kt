/*
 * Binds a station-group list screen to its view model's state flows and keeps the list's
 * accessibility metadata current. Construction configures the single-column grid, then launches
 * one collector per flow in the view model's scope, and each collector writes its value straight
 * into a bound view. Station-group updates refill the adapter and rebuild the list-level
 * accessibility delegate, while changes to the focused group's hidden state rebuild per-item
 * delegates. Announcements are delayed, and only the newest pending one is spoken. Disposal is
 * forwarded to the view model.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager

import android.content.Context
import android.content.res.Resources
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.accessibility.AccessibilityUtils
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupListAdapter
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupListItem
import com.amazon.tv.livetv.databinding.ChannelManagementLiveTvSourcesLayoutBinding
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.toVisibleOrGone
import com.amazon.tv.livetv.view.AccessibleVerticalGridView
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LiveTvSourcesUI(
    private val viewBinding: ChannelManagementLiveTvSourcesLayoutBinding,
    private val stationGroupListAdapter: StationGroupListAdapter,
    private val viewModel: LiveTvSourcesViewModel
) : DisposableHandle {

    /**
     * Holds the delayed announcement that has not been spoken yet; each new announcement replaces
     * it.
     */
    private var announcementJob: Job? = null
    private val context: Context = viewBinding.root.context
    private val resources: Resources = context.resources
    private val stationGroupListView: AccessibleVerticalGridView = viewBinding.stationGroupListView
    /**
     * Pixel gap between rows, read once from resources when the object is built.
     */
    private val itemMargin: Int =
        stationGroupListView.resources.getDimensionPixelSize(R.dimen.channel_manager_2_item_margin)

    /**
     * This block must stay below the property declarations, because initializers run in
     * declaration order; moved above them, it would read a null grid and binding.
     */
    init {
        initListAdapter()
        initViewBindings()
    }

    /**
     * Running on the view model lets the body use viewModelScope and stationGroups unqualified.
     */
    private fun initListAdapter() = viewModel.run {
        stationGroupListView.apply {
            adapter = stationGroupListAdapter
            setNumColumns(1)
            setItemMargin(itemMargin)
            setItemAnimator(null)
            setItemAlignmentOffsetPercent(-1f)
            setWindowAlignmentOffset(0)
            setWindowAlignmentOffsetPercent(-1f)
            setWindowAlignment(0)
        }.requestFocus()
        viewModelScope.launch {
            // Each emission replaces the adapter contents and then rebuilds the parent delegate,
            // so the announced row count follows the latest list.
            stationGroups.collect {
                logInfo { "collect - got updated station groups list" }
                stationGroupListAdapter.setStationGroups(it)
                setParentAccessibilityDelegate()
            }
        }
    }

    private fun initViewBindings() = viewModel.run {
        viewModelScope.launch {
            pinnedHeaderText.collect {
                viewBinding.pinnedListHeaderText.setText(it)
            }
        }
        viewModelScope.launch {
            shouldDisplayShowHideRemoteHint.collect {
                viewBinding.hideShowHintTitle.visibility = it.toVisibleOrGone()
            }
        }
        viewModelScope.launch {
            isFocusedGroupHidden.collect {
                viewBinding.hideShowHintTitle.setText(
                    resources.getString(
                        if (it) {
                            R.string.livetv_sources_show_hint
                        } else {
                            R.string.livetv_sources_hide_hint
                        }
                    )
                )
                // Uses the current stationGroups snapshot, so item positions match whatever list
                // is already shown.
                setItemAccessibilityDelegate(stationGroups.value)
            }
        }
        viewModelScope.launch {
            combinedAccessibilityAnnouncement.collect { text ->
                val view = viewBinding.remoteHintDescription
                // Waiting for the old job to finish cancelling ensures only one announcement is
                // pending. For example, emissions 500 ms apart speak only the second, 2000 ms
                // after it arrives.
                announcementJob?.cancelAndJoin()
                // Announce after a delay; a newer announcement cancels the pending one.
                announcementJob = launch {
                    delay(2000)
                    view.announceForAccessibility(text)
                }
            }
        }
        viewModelScope.launch {
            isFocusedGroupRanking.collect {
                viewBinding.changePriorityHintTitle.setText(
                    resources.getString(
                        if (it) {
                            R.string.change_priority_done_hint
                        } else {
                            R.string.change_priority_hint
                        }
                    )
                )
            }
        }
        viewModelScope.launch {
            shouldDisplayRankingHint.collect {
                viewBinding.changePriorityHintTitle.visibility = it.toVisibleOrGone()
            }
        }
        viewModelScope.launch {
            longDescription.collect {
                viewBinding.remoteHintDescription.text = it
            }
        }
        viewModelScope.launch {
            // The block is synchronous, so collectLatest behaves here like collect.
            remoteHintHeading.collectLatest {
                viewBinding.remoteHintHeading.text = it
            }
        }
    }

    /**
     * Clearing the delegate first means an empty list ends up with no delegate at all, rather than
     * keeping one with a stale count.
     */
    private fun setParentAccessibilityDelegate() {
        AccessibilityUtils.unsetAmazonAccessibilityDelegate(stationGroupListView)
        if (viewModel.stationGroups.value.isNotEmpty()) {
            // The count comes from the station groups, not from adapter entries, so category rows
            // in the adapter do not add to it.
            AccessibilityUtils.setAmazonAccessibilityDelegate(
                stationGroupListView,
                AmazonAccessibilityDelegate()
                    .withCollectionInfo(
                        AccessibilityUtils.CollectionInfo(
                            viewModel.stationGroups.value.size,
                            1,
                            false,
                            1
                        )
                    )
                    .withHintForRemote(resources.getString(R.string.a11y_options_menu_hint))
            )
        }
    }

    /**
     * Gives each bound row a collection-item position. indexOf returns the first equal entry, so
     * equal items share one position.
     */
    private fun setItemAccessibilityDelegate(stationGroups: List<LiveTvSourcesStationGroup>) {
        for (item in stationGroupListAdapter.currentList) {
            val listPosition = stationGroupListAdapter.currentList.indexOf(item)
            // Positions with no bound view holder are skipped, so their views keep whatever
            // delegate they had.
            val itemView = stationGroupListView.findViewHolderForAdapterPosition(listPosition)?.itemView ?: continue

            if (item is StationGroupListItem.Data) {
                // The index is taken from the station-group list rather than the adapter, so
                // category rows do not shift the numbering. A group missing from that list gets
                // -1.
                val position = stationGroups.indexOf(item.liveTvSourcesStationGroup)
                val collectionItemInfoCompat = AccessibilityUtils.CollectionItemInfo(position, 1, 0, 1, false)

                AccessibilityUtils.setAmazonAccessibilityDelegate(
                    itemView,
                    AmazonAccessibilityDelegate().withCollectionItemInfo(
                        collectionItemInfoCompat
                    )
                )
            } else if (item is StationGroupListItem.Category) {
                // Every category row gets position 0 and has the final flag set to true, unlike
                // data rows.
                val collectionItemInfoCompat = AccessibilityUtils.CollectionItemInfo(0, 1, 0, 1, true)

                AccessibilityUtils.setAmazonAccessibilityDelegate(
                    itemView,
                    AmazonAccessibilityDelegate().withCollectionItemInfo(
                        collectionItemInfoCompat
                    )
                )
            }
        }
    }

    /**
     * Only forwards to the view model; the collectors started above run in its scope rather than
     * in this object.
     */
    override fun dispose() {
        viewModel.dispose()
    }

    companion object
}
