/*
 * Handles the choice of an entry from the recommendation-row context menu for one station.
 * onMenuOptionSelected turns the numeric id back into a GuideContextMenuOption, reports it to
 * GuideManager, then dispatches to one action. The actions are: start the add-channel screen,
 * toggle favorite in a coroutine on the supplied scope, open channel editing or station-group
 * management depending on the device, or open the details page of the station's first program. All
 * inputs are fixed at construction, so one instance serves one station for one shown menu.
 */
package com.amazon.tv.livetv.guide.contextmenu.v2

import android.content.Context
import com.amazon.livetv.contentservice.utils.ProgramType
import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.contextmenu.v1.GuideContextMenuOption
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapter
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationsRefreshEvent
import com.amazon.tv.livetv.guide.recommendationrow.RecommendedStationCustomization
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecommendationRowMenuHandler(
    private val context: Context,
    private val scope: CoroutineScope,
    private val station: Station,
    private val guideManager: GuideManager,
    private val recommendationAdapter: RecommendationRowAdapter,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val activityStarterWrapper: ActivityStarterWrapper,
    private val onDataChanged: (RecommendationsRefreshEvent) -> Unit
) : IContextMenuHandler {
    /**
     * The mapped option is reported to guideManager before dispatch, whatever it is. Types with no
     * branch below are only logged.
     */
    override fun onMenuOptionSelected(optionId: Int) {
        logInfo { "onMenuOptionSelected: $optionId" }

        val guideOptionType = GuideContextMenuOption.fromValue(optionId)
        guideManager.appliedContextMenuOption(guideOptionType)
        when (guideOptionType) {
            GuideContextMenuOption.LAUNCH_ADD_CHANNEL -> {
                handleAddChannelAction()
            }

            GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID -> {
                handleFavoriteChannelAction()
            }

            GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID -> {
                handleChannelManagementAction()
            }

            GuideContextMenuOption.MORE_INFO_OPTION_ID -> {
                handleMoreInfoAction()
            }

            else -> {
                logInfo { "onMenuOptionSelected: unknown option $optionId" }
            }
        }
    }

    private fun handleAddChannelAction() {
        ActivityStarter.startAddChannelActivity(context, "EPG")
    }

    /**
     * Favorite state is read from the station's attributes at selection time. A null attribute
     * list counts as not favorite, so the action then sets favorite to true.
     */
    private fun handleFavoriteChannelAction() {
        val isFavorite = station.attributes?.contains(
            "favorite"
        ) ?: false
        // The adapter call runs on Dispatchers.IO inside the caller's scope, so it lives only as
        // long as that scope.
        scope.launch(Dispatchers.IO) {

            // Flips the state, sending true when not a favorite and false when it is. The hidden
            // and captions fields stay null.
            val result = if (!isFavorite) {
                recommendationAdapter.applyStationCustomizations(
                    station,
                    createRecommendedStationCustomization(true)
                )
            } else {
                recommendationAdapter.applyStationCustomizations(
                    station, createRecommendedStationCustomization(false)
                )
            }

            // Fires STATION_FAVORITED for both adding and removing, on the IO dispatcher's thread.
            // A false result reports nothing.
            if (result) {
                onDataChanged(RecommendationsRefreshEvent.STATION_FAVORITED)
            }

        }
    }

    private fun handleChannelManagementAction() {
        // On devices where this check is true, the station's input channels are edited, with an
        // empty string passed when there is no input id. Other devices open station-group
        // management. Both paths pass the EPG ingress name and true.
        if (smartTvDeviceInfoRepository.isGBSmartTv()) {
            activityStarterWrapper.startToEditChannels(
                context, station.playbackInputId ?: "", `MetricConstants$Ingress`.EPG.name, true
            )
        } else {
            activityStarterWrapper.startToManageStationGroups(
                context, `MetricConstants$Ingress`.EPG.name, true
            )
        }
    }

    private fun handleMoreInfoAction() {
        // Only the first program is used. With no programs, no intent is built and nothing starts.
        val program = station.programs.firstOrNull()

        val intent = if (program != null) {
            val startTime = program.startTime
            val endTime = program.endTime
            // Programs without a show id are identified by their own program id
            val entityId = if (program.showId.isEmpty()) {
                program.programId
            } else {
                program.showId
            }
            // For example, with showId "" and programId "p1", entityId is "p1" and the type comes
            // from typeId. With a non-empty showId, the type is always SHOW.
            val entityType = if (program.showId.isNotEmpty()) {
                ProgramType.SHOW.liveTypeId
            } else {
                ProgramType.getProgramType(program.typeId).liveTypeId
            }

            ActivityStarter.createLiveDetailsPageIntent(
                null,
                program.programId,
                entityId,
                entityType,
                "live_airing_epg",
                null,
                startTime.toEpochMilli(),
                endTime.toEpochMilli()
            )
        } else {
            null
        }
        // The safe calls add the extras only when an intent exists, and the activity starts only
        // in that case too.
        intent?.putExtra(
            "program_detail_page_state",
            ProgramDetailUseCase.State.ONLINE
        )
        intent?.putExtra("station_tif_channel_id", station.contentId)
        intent?.putExtra("station_display_name", station.displayName)
        intent?.putExtra("station_display_number", station.displayNumber)
        if (intent != null) {
            context.startActivity(intent)
        }
    }

    override fun onMenuCanceled() {
    }

    /**
     * Fields left unset default to null. This class only ever sets the favorite flag.
     */
    private fun createRecommendedStationCustomization(
        isFavorite: Boolean?,
        isHidden: Boolean? = null,
        isCaptionsEnabled: Boolean? = null
    ): RecommendedStationCustomization {
        return RecommendedStationCustomization(isFavorite, isHidden, isCaptionsEnabled)
    }
}
