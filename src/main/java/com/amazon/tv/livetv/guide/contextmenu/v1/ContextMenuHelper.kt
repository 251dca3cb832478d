/*
 * Builds the ordered menu entries for one station and program, each pairing a label resource with
 * a GuideContextMenuOption value that ContextMenuHandler later receives. The order is favorite
 * toggle, add channels, channel management, app download, then more info. Flags from the
 * enablement repository and the feature provider choose the add-channel style entry, so at most
 * one of LAUNCH_ADD_CHANNEL and LAUNCH_APP_DOWNLOAD is added.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1

import android.content.Context

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase
import com.amazon.tv.livetv.weblab.EnablementRepository

class ContextMenuHelper (
    private val context: Context,
    private val station: Station,
    private val featureEnablementProvider: FeatureEnablementProvider,
    private val cm2EnablementRepository: EnablementRepository,
    private val programAiring: ProgramAiring?,
    private val programUri: String,
    private val programDetailUseCase: ProgramDetailUseCase
) {
    fun getMenuOptions(stationListManager: StationListManager): List<ContextMenuModel> {
        val contextMenuOptions = mutableListOf<ContextMenuModel>()
        val isCMConfigFeatureEnabled = cm2EnablementRepository.isEnabled()
        // Suppressed whenever the CM config feature is on; for example, provider available and
        // repository enabled gives false.
        val isAddChannelFeatureAvailable =
            featureEnablementProvider.isAddChannelFeatureAvailable() && !isCMConfigFeatureEnabled
        addFavoriteStationMenuOptions(station, contextMenuOptions)
        if (isAddChannelFeatureAvailable) {
            contextMenuOptions.add(
                ContextMenuModel(
                    R.string.guide_add_channels,
                    GuideContextMenuOption.LAUNCH_ADD_CHANNEL.value
                )
            )
        }
        // Channel management is added only when this check returns true for the station's playback
        // input.
        if (stationListManager.isProviderBlacklistedForFeature(
                station.playbackInputId,
                CxFeature.CHANNEL_MANAGEMENT
            )
        ) {

            // With CM config enabled, this entry takes the add-channel message title instead of
            // the usual label.
            val channelManagementStringId = if (isCMConfigFeatureEnabled) {
                R.string.add_channel_messge_title
            } else {
                R.string.channel_management_menu_options
            }
            contextMenuOptions.add(
                ContextMenuModel(
                    channelManagementStringId,
                    GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID.value
                )
            )
        }
        // Needs both flags off; the entry reuses the add-channels label but maps to
        // LAUNCH_APP_DOWNLOAD.
        if (!isCMConfigFeatureEnabled && !isAddChannelFeatureAvailable) {
            if (featureEnablementProvider.isLiveWelcomeFeatureAvailable()) {
                contextMenuOptions.add(
                    ContextMenuModel(
                        R.string.guide_add_channels,
                        GuideContextMenuOption.LAUNCH_APP_DOWNLOAD.value
                    )
                )
            }
        }
        // Same check the handler uses to pick between the details page and the download page.
        if (programDetailUseCase.shouldShowProgramDetail(context, programUri, programAiring)) {
            contextMenuOptions.add(
                ContextMenuModel(
                    R.string.more_info_menu_options,
                    GuideContextMenuOption.MORE_INFO_OPTION_ID.value
                )
            )
        }

        return contextMenuOptions

    }

    /**
     * Unentitled stations get no favorite entry; otherwise the label follows the current state and
     * both labels share one option id.
     */
    private fun addFavoriteStationMenuOptions(
        station: Station,
        contextMenuOptions: MutableList<ContextMenuModel>
    ) {
        if (station.isUnentitled) {
            return
        }
        if (station.isFavorite) {
            contextMenuOptions.add(
                ContextMenuModel(
                    R.string.remove_from_favorite,
                    GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
                )
            )
        } else {
            contextMenuOptions.add(
                ContextMenuModel(
                    R.string.add_to_favorite,
                    GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
                )
            )
        }
    }
}
