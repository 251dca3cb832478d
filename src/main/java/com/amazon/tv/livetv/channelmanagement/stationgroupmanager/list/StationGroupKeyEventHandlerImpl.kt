/*
 * Turns remote-control key events on one station group row into actions. Select opens the channel
 * editor, a scan page or a download page. Up and down move the group while it is being ranked.
 * Play/pause toggles its hidden state, and menu or back enter or leave rank mode. All conditions
 * are read again from the group and the repositories on each call, so the handler keeps no state
 * between events. The returned Boolean tells the caller whether the event was consumed.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list

import android.app.AlertDialog
import android.content.Context
import android.view.KeyEvent
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupDeepLinkUseCase
import com.amazon.tv.livetv.metrics.model.StationGroupManagementAction
import com.amazon.tv.livetv.metrics.model.StationGroupManagementActionEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logInfo

/**
 * Holds only injected collaborators and no mutable fields, so one instance can serve every row.
 */
class StationGroupKeyEventHandlerImpl(
    private val rankStationGroupUseCase: RankStationGroupUseCase,
    private val stationGroupDeepLinkUseCase: StationGroupDeepLinkUseCase,
    private val selectedStationGroupDataSource: SelectedStationGroupDataSource,
    private val metricRepository: MetricRepository,
    private val liveTvSourcesWriteBackRepository: LiveTvSourcesWriteBackRepository,
    private val stationGroupCapabilitiesRepository: StationGroupCapabilitiesRepository
) : StationGroupKeyEventHandler {

    /**
     * Select, play/pause, menu and back act on ACTION_UP, while rank moves act on ACTION_DOWN.
     * isRepeat comes from the caller and is checked only for dpad up.
     */
    override fun handleKeyEvent(
        context: Context,
        stationGroup: LiveTvSourcesStationGroup,
        keyEvent: KeyEvent,
        isRepeat: Boolean
    ): Boolean {
        logInfo { "handleKeyEvent(${keyEvent.action},${keyEvent.keyCode})" }
        val actionDown = keyEvent.action == KeyEvent.ACTION_DOWN
        val actionUp = keyEvent.action == KeyEvent.ACTION_UP
        val select = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        val dpadUp = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP
        val dpadDown = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        val playPause = keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        val menu = keyEvent.keyCode == KeyEvent.KEYCODE_MENU
        val back = keyEvent.keyCode == KeyEvent.KEYCODE_BACK
        // Ranking state is read once as a snapshot, so every branch below sees the same value even
        // if a call in that branch changes it.
        val isRanking = rankStationGroupUseCase.isRanking(stationGroup).value
        // A group flagged hidden whose capabilities say it cannot be hidden is treated as visible
        // here. It then skips the unhide dialog and goes straight to the editor.
        val isHidden = stationGroup.isHidden && stationGroupCapabilitiesRepository.isStationGroupHideable(stationGroup)
        val hasNoChannels = stationGroup.stationCount == 0
        // A group is editable if it has channels, or if it is a favorite even with zero channels.
        // For example, stationCount 0 and isFavorite false gives false, so select falls through to
        // the Prime Video, scan or download branches.
        val isEditable = !hasNoChannels || stationGroup.isFavorite
        val isUnscannedBroadcast = stationGroup.isUnscannedBroadcast
        // Both this flag and the next are only true when the group has no channels.
        val isUnscanned = hasNoChannels && stationGroup.category == LiveTvSourcesStationGroup.Category.UNENTITLED
        val isPrimeVideoNoChannels = hasNoChannels && stationGroup.qualifiedPackageId == "com.amazon.avod"
        return when {
            (select && actionUp) -> {
                // Branch order matters. Ranking is checked first so that select only ends rank
                // mode and does not also open the editor. The hidden check comes before the plain
                // editable check. If no branch matches, nothing happens but the event is still
                // consumed below.
                when {
                    isRanking -> {
                        logInfo { "handleKeyEvent(select) - stop ranking" }
                        rankStationGroupUseCase.stopRanking(stationGroup)
                    }
                    isHidden && isEditable -> {
                        logInfo { "handleKeyEvent(select) - launch Hidden Source Dialog" }
                        val hiddenStationGroupDialog = AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.station_group_hidden_dialog_title))
                            .setMessage(context.getString(R.string.station_group_hidden_dialog_prompt))
                            .setPositiveButton(context.getString(R.string.station_group_hidden_dialog_confirm)) { _, _ ->
                                logInfo { "Unhiding " + stationGroup.qualifiedPackageId }
                                // Unhiding is written before selecting and launching the editor,
                                // matching the steps of the plain editable branch.
                                liveTvSourcesWriteBackRepository.setHidden(false, stationGroup)
                                selectedStationGroupDataSource.setSelectedStationGroup(stationGroup)
                                stationGroupDeepLinkUseCase.launchChannelListEditor(context, stationGroup)
                            }
                            .setNegativeButton(context.getString(R.string.station_group_hidden_dialog_cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }.create()

                        // Dismissing by back or by touching outside leaves the group hidden, like
                        // the cancel button.
                        hiddenStationGroupDialog.setCancelable(true)
                        hiddenStationGroupDialog.setCanceledOnTouchOutside(true)
                        hiddenStationGroupDialog.show()
                    }
                    isEditable -> {
                        logInfo { "handleKeyEvent(select) - launch Channel List Editor" }
                        selectedStationGroupDataSource.setSelectedStationGroup(stationGroup)
                        stationGroupDeepLinkUseCase.launchChannelListEditor(context, stationGroup)
                    }
                    isPrimeVideoNoChannels -> {
                        logInfo { "handleKeyEvent(select) - launch Prime Video Page" }
                        stationGroupDeepLinkUseCase.launchAmazonPrimeVideoDownloadPage(context)
                    }
                    isUnscannedBroadcast -> {
                        logInfo { "handleKeyEvent(select) - launch Channel Scan Page" }
                        stationGroupDeepLinkUseCase.launchChannelScanPage(context, stationGroup)
                    }
                    isUnscanned -> {
                        logInfo { "handleKeyEvent(select) - launch App Download Page" }
                        stationGroupDeepLinkUseCase.launchAppDownloadPage(context, stationGroup)
                    }
                }
                true
            }
            // This matches dpad up on any action. Repeated presses are consumed even when not
            // ranking, so holding up does not let the list scroll on repeats. A single press
            // outside rank mode returns false and is left to the caller.
            dpadUp -> {
                if (isRepeat) {
                    true
                } else {
                    if (isRanking) {
                        // Only the press moves the group. The matching release is still consumed
                        // so it cannot move focus afterwards.
                        if (actionDown) {
                            logInfo { "handleKeyEvent(down) - rankUp (set rank)" }
                            rankStationGroupUseCase.rankUp(stationGroup)
                        } else {
                            logInfo { "handleKeyEvent(down) - rankUp (ignore)" }
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            (dpadDown && isRanking) -> {
                // Outside rank mode, dpad down falls to the final branch and is not consumed.
                // isRepeat is not checked here, so each repeated press while ranking calls
                // rankDown again.
                if (actionDown) {
                    logInfo { "handleKeyEvent(down) - rankDown (set rank)" }
                    rankStationGroupUseCase.rankDown(stationGroup)
                } else {
                    logInfo { "handleKeyEvent(down) - rankDown (ignore)" }
                }
                true
            }
            (playPause && actionUp) -> {
                when {
                    // Hideability is checked before ranking, so a non-hideable group is ignored
                    // whether or not it is being ranked.
                    !stationGroupCapabilitiesRepository.isStationGroupHideable(stationGroup) -> {
                        logInfo { "handleKeyEvent(playPause) - station group not hideable (ignore)" }
                    }
                    isRanking -> {
                        logInfo { "handleKeyEvent(playPause) - toggle show/hide (ignore)" }
                    }
                    else -> {
                        logInfo { "handleKeyEvent(playPause) - toggle show/hide (${stationGroup.qualifiedPackageId}, $isHidden)" }
                        // Only hideable groups reach this line, so !isHidden is the inverse of the
                        // stored flag. For example, a hidden group writes false and becomes
                        // visible.
                        liveTvSourcesWriteBackRepository.setHidden(!isHidden, stationGroup)
                        // Metric for show/hide action
                        val metricEvent =
                            StationGroupManagementActionEvent(
                                StationGroupManagementAction.SHOW_HIDE,
                                stationGroup.displayName,
                                stationGroup.category.name
                            )
                        // The metric is reported only when the hidden state is actually written,
                        // not for the ignored cases above.
                        metricRepository.report(metricEvent)
                    }
                }
                true
            }
            (menu && actionUp) -> {
                // Menu toggles rank mode. The RANK metric is sent only when ranking starts, not
                // when it stops.
                when {
                    isRanking -> {
                        logInfo { "handleKeyEvent(menu) - stop ranking" }
                        rankStationGroupUseCase.stopRanking(stationGroup)
                    }
                    // Whether a group can be ranked is asked only when it is not already ranking.
                    rankStationGroupUseCase.isRankable(stationGroup) -> {
                        logInfo { "handleKeyEvent(menu) - start ranking" }
                        rankStationGroupUseCase.startRanking(stationGroup)
                        // Metric for rank track action
                        val metricEvent =
                            StationGroupManagementActionEvent(
                                StationGroupManagementAction.RANK,
                                stationGroup.displayName,
                                stationGroup.category.name
                            )
                        metricRepository.report(metricEvent)
                    }
                    else -> {
                        logInfo { "handleKeyEvent(menu) - station group not rankable (ignore)" }
                    }
                }
                // The event is consumed even when the group is not rankable.
                true
            }
            (back && actionUp) -> {
                // Back while ranking exits rank mode; otherwise
                // the event is not consumed.
                if (isRanking) {
                    logInfo { "handleKeyEvent(back) - stop ranking" }
                    rankStationGroupUseCase.stopRanking(stationGroup)
                    true
                } else {
                    logInfo { "handleKeyEvent(back) - ignore" }
                    false
                }
            }
            else -> {
                // This also catches ACTION_DOWN of select, play/pause, menu and back. Those
                // presses are not consumed, and only their releases act.
                logInfo { "handleKeyEvent(unhandled event)" }
                false
            }
        }
    }
}
