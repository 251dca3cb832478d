/*
 * Builds and shows the long-press context menu for one station in the recommendation row, and
 * keeps a reference to it so it can be closed later. onMenuButtonUp creates a
 * RecommendationRowMenuHandler from the caller's scope and callback. It then adds the options in a
 * fixed order: favorite toggle, an optional add-channels entry, channel management and more info.
 * Finally it stores the menu and shows it. Each option carries a GuideContextMenuOption value as
 * its id, which the handler maps back when an entry is picked.
 */
package com.amazon.tv.livetv.guide.contextmenu.v2

import android.app.Activity
import android.content.Context
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.contextmenu.v1.GuideContextMenuOption
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapter
import com.amazon.tv.livetv.guide.recommendationrow.isFavorite
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationsRefreshEvent
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository
import kotlinx.coroutines.CoroutineScope

class RecommendationRowContextMenuPresenter(
    private val adapter: RecommendationRowAdapter,
    private val featureEnablementProvider: FeatureEnablementProvider,
    private val cm2EnablementRepository: EnablementRepository,
    private val guideManager: GuideManager
) {

    /**
     * Replaced on each onMenuButtonUp call that gets a non-null station. A call with a null
     * station leaves the previous menu here.
     */
    private var lastContextMenu: ContextMenu? = null

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException.
     * onDataChanged goes to the handler, which calls it after a successful favorite change.
     */
    fun onMenuButtonUp(
        context: Context,
        scope: CoroutineScope,
        station: Station?,
        onDataChanged: (RecommendationsRefreshEvent) -> Unit
    ) {
        // With no station, nothing is built and no menu is stored or shown.
        if (station == null) {
            logError {
                "Station is null. Cannot show contextual menu."
            }
            return
        }

        // Both repository dependencies are fetched from GordonUiComponent anew on every call.
        val menuEventHandler = RecommendationRowMenuHandler(
            context = context,
            scope = scope,
            station = station,
            guideManager = guideManager,
            recommendationAdapter = adapter,
            smartTvDeviceInfoRepository = GordonUiComponent.get().smartTvDeviceInfoRepository(),
            activityStarterWrapper = GordonUiComponent.get().activityStarterWrapper(),
            onDataChanged = onDataChanged
        )

        logInfo { "Showing context menu" }

        val menu = ContextMenu(
            context as Activity,
            menuEventHandler

        )

        // Options appear in the menu in the order these calls add them.
        addFavoriteStationMenuOption(context, station, menu)
        // The add-channels entry is offered only when this repository reports disabled. When it is
        // enabled, the channel-management entry takes the add-channel title instead.
        if (!cm2EnablementRepository.isEnabled()) {
            addAddChannelsContextMenuOption(context, menu)
        }
        addChannelManagementMenuOption(context, station, menu)
        addMoreInfoMenuOption(context, menu)

        lastContextMenu = menu
        menu.show()
    }

    /**
     * Acts on the menu from the most recent onMenuButtonUp. If no menu has been shown yet, it only
     * logs.
     */
    fun closeLastContextMenu() {
        if (lastContextMenu != null) {
            logInfo { "Closing context menu." }
            lastContextMenu?.close()
        } else {
            logInfo { "No context menu to close." }
        }
    }

    private fun addAddChannelsContextMenuOption(
        context: Context,
        menu: ContextMenu
    ) {
        // Needs both the repository check in onMenuButtonUp and this feature check to pass.
        if (featureEnablementProvider.isAddChannelFeatureAvailable()) {
            menu.addOption(
                context.getString(R.string.guide_add_channels),
                GuideContextMenuOption.LAUNCH_ADD_CHANNEL.value
            )
        }
    }

    private fun addChannelManagementMenuOption(activity: Activity, station: Station, menu: ContextMenu) {
        // Stations with no playback input id get no channel-management entry. The handler passes
        // this id when it starts channel editing.
        if (station.playbackInputId != null){
            val channelManagementMenuOptionText = activity.getString(
                if (cm2EnablementRepository.isEnabled()) R.string.add_channel_messge_title
                else R.string.channel_management_menu_options
            )
            menu.addOption(
                channelManagementMenuOptionText,
                GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID.value
            )
        }
    }

    private fun addFavoriteStationMenuOption(
        context: Context,
        station: Station,
        menu: ContextMenu
    ) {
        // Both labels share one option id, so the handler works out add or remove from the
        // station's data when the entry is picked.
        if (station.isFavorite()) {
            menu.addOption(
                context.getString(R.string.remove_from_favorite),
                GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
            )
        } else {
            menu.addOption(
                context.getString(R.string.add_to_favorite),
                GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID.value
            )
        }
    }

    /**
     * Added unconditionally, as the last entry.
     */
    private fun addMoreInfoMenuOption(activity: Activity, menu: ContextMenu) {
        menu.addOption(
            activity.getString(R.string.more_info_menu_options),
            GuideContextMenuOption.MORE_INFO_OPTION_ID.value
        )
    }
}
