/*
 * Builds the ordered list of options for a guide context menu from the focused station, feature
 * flags, filter state and program detail availability. Station-specific entries come first, then
 * add-channels, channel management and more info, each included only when its check passes. The
 * option ids it uses are the values ContextMenuHandler maps back when one is picked.
 */
package com.amazon.tv.livetv.guide.utils

import android.content.Context
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.guide.FilterManager
import com.amazon.tv.livetv.guide.StationListManager

class ContextMenuHelper constructor(
    private val context: Context,
    private val station: Station?,
    private val featureEnablementProvider: FeatureEnablementProvider,
    private val programAiring: ProgramAiring?,
    private val programUri: String,
    private val programDetailUseCase: ProgramDetailUseCase
) {

    fun getMenuOptions(
        filterManager: FilterManager,
        stationListManager: StationListManager
    ): List<ContextMenuModel> {
        // Example: a favorite entitled station, filtering available, not on a filter screen,
        // add-channel available and program detail shown gives Filter, Remove from favorite, Add
        // channels, More info, assuming the channel management check fails.
        val menuOptionsList = mutableListOf<ContextMenuModel>()
        // With no station, or no current profile, no filter or favorite entries are added; the
        // later checks still run.
        if (station != null) {
            if (filterManager.hasCurrentProfile()) {
                when {
                    featureEnablementProvider.isContextMenuFilteringAvailable() -> {
                        // Outside a filter screen the filter entry leads; on a filter screen
                        // favorites come first and show-all channels closes the group.
                        if (!filterManager.isFilterScreen) {
                            with(menuOptionsList) {
                                add(
                                    ContextMenuModel(
                                        R.string.filter_label,
                                        GuideContextMenuOption.FILTER_ACTION_OPTION_ID.value
                                    )
                                )
                                addFavoriteStationMenuOptions(station, this)
                            }
                        } else {
                            with(menuOptionsList) {
                                addFavoriteStationMenuOptions(station, this)
                                add(
                                    ContextMenuModel(
                                        R.string.all_filter_menu_options,
                                        GuideContextMenuOption.SHOW_ALL_CHANNELS_ACTION_OPTION_ID.value
                                    )
                                )
                            }
                        }
                    }
                    else -> addFavoriteStationMenuOptions(station, menuOptionsList)
                }
            }
        }

        // Added regardless of station, so the menu can offer this even without a focused channel.
        if (featureEnablementProvider.isAddChannelFeatureAvailable()) {
            menuOptionsList.add(
                ContextMenuModel(
                    R.string.guide_add_channels,
                    GuideContextMenuOption.LAUNCH_ADD_CHANNEL.value
                )
            )
        }

        // Channel management appears only when the provider of the station's playback input is
        // reported blacklisted for that feature.
        if (station != null && stationListManager.isProviderBlacklistedForFeature(
                station.playbackInputId, CxFeature.CHANNEL_MANAGEMENT
            )
        ) {
            menuOptionsList.add(
                ContextMenuModel(
                    R.string.channel_management_menu_options,
                    GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID.value
                )
            )
        }

        // Shares the add-channels label but is handled by starting the guide wrapper activity; it
        // requires add-channel to be unavailable, so it takes that entry's place.
        if (!featureEnablementProvider.isAddChannelFeatureAvailable()
            && featureEnablementProvider.isLiveWelcomeFeatureAvailable()
        ) {
            menuOptionsList.add(
                ContextMenuModel(
                    R.string.guide_add_channels, GuideContextMenuOption.LAUNCH_APP_DOWNLOAD.value
                )
            )
        }

        // More info is last and depends only on the program detail check, not on the station.
        if (programDetailUseCase.shouldShowProgramDetail(context, programUri, programAiring))
            menuOptionsList.add(
                ContextMenuModel(
                    R.string.more_info_menu_options, GuideContextMenuOption.MORE_INFO_OPTION_ID.value
                )
            )

        return menuOptionsList
    }

    private fun addFavoriteStationMenuOptions(
        station: Station, optionsList: MutableList<ContextMenuModel>
    ) {
        if (station.isUnentitled()) {
            //Filter context menu for UnEntitled channels should have only Filter option
            return
        }
        // One option id serves both cases; the handler toggles based on isFavorite, so only the
        // label differs.
        if (station.isFavorite) {
            optionsList.add(
                ContextMenuModel(
                    R.string.remove_from_favorite,
                    GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
                )
            )
        } else {
            optionsList.add(
                ContextMenuModel(
                    R.string.add_to_favorite,
                    GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
                )
            )
        }
    }
}
