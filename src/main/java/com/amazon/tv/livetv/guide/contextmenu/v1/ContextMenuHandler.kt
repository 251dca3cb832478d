/*
 * Carries out a guide context menu choice for one station and program. Each selected id is mapped
 * to a GuideContextMenuOption and reported to the GuideManager. It is then dispatched to a
 * favorite request, a channel or details screen, or an activity launch. The ContextMenu is
 * attached after construction, through the public field or setContextMenu. Each handled branch
 * closes that menu if one is attached, while an unknown option is only logged.
 */
package com.amazon.tv.livetv.guide.contextmenu.v1

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.SourceName

/**
 * Open so it can be subclassed; mProgramAiring may be null and is passed as is to the detail use
 * case and the details page.
 */
open class ContextMenuHandler(
    private val mStation: Station,
    private val mGuideManager: GuideManager,
    private val mProgramUri: String,
    private val mServiceClient: LiveTvContentServiceClient,
    private val mProgramAiring: ProgramAiring?,
    private val mContext: Context,
    private val mActivityStarterWrapper: ActivityStarterWrapper,
    private val mProgramDetailUseCase: ProgramDetailUseCase,
    private val mSmartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : IContextMenuHandler {
    /**
     * Menu that the branches close after acting; while it is null, the cancel calls are skipped.
     */
    @JvmField
    var mContextMenu: ContextMenu? = null

    /**
     * Reported before the when, so an unknown option is also passed to appliedContextMenuOption.
     */
    override fun onMenuOptionSelected(selectedOptionId: Int) {
        val selectedOption = GuideContextMenuOption.fromValue(selectedOptionId)
        mGuideManager.appliedContextMenuOption(selectedOption)
        when (selectedOption) {
            GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID -> {
                // Requests the opposite of the current flag, so a favorite station yields a remove
                // URI; mStation itself is not updated here.
                val newFavoriteState = !mStation.isFavorite
                val uri = mStation.buildFavoriteAddRemoveUri(
                    newFavoriteState,
                    SourceName.LIVETV.sourceName
                )
                mServiceClient.makeRequest(uri, null)
                mContextMenu?.cancel()
            }
            GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID -> {
                // GB smart TVs open channel editing for this station's playback input, and other
                // devices open station group management.
                if (mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                    mActivityStarterWrapper.startToEditChannels(
                        mContext,
                        mStation.getPlaybackInputId(),
                        `MetricConstants$Ingress`.EPG.name, true
                    )
                } else {
                    mActivityStarterWrapper.startToManageStationGroups(
                        mContext,
                        `MetricConstants$Ingress`.EPG.name,
                        true
                    )
                }
                mContextMenu?.cancel()
            }
            GuideContextMenuOption.MORE_INFO_OPTION_ID -> {
                mGuideManager.setLastTunedStation(mStation)
                // The download page is used only when the station is not entitled and no program
                // detail should be shown; an entitled station always reaches the details page.
                if (!mStation.isEntitled &&
                    !mProgramDetailUseCase.shouldShowProgramDetail(mContext, mProgramUri, mProgramAiring)) {
                    mActivityStarterWrapper.launchAppDownloadPageWithPackageId(
                        mContext, mStation.getPackageName(), "EPG")
                } else {
                    mActivityStarterWrapper.startLiveDetailsPage(mContext, "live_airing_epg",
                        mProgramAiring, mStation, null,
                        mProgramDetailUseCase.getSupportingDataQuality(mContext, mProgramAiring))
                }
                mContextMenu?.cancel()
            }
            GuideContextMenuOption.LAUNCH_APP_DOWNLOAD -> {
                val intent = Intent()
                intent.component = ComponentName(
                    "com.amazon.tv.livetv",
                    "com.amazon.tv.livetv.GuideWrapperActivity"
                )
                intent.data = Uri.Builder()
                    .scheme("livetv")
                    .authority("showLiveWelcome")
                    .build()
                intent.putExtra("source", `MetricConstants$Ingress`.EPG.getName())
                // Reorders an already running instance of the target activity to the front instead
                // of starting another one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                mContext.startActivity(intent)
                mContextMenu?.cancel()
            }
            GuideContextMenuOption.LAUNCH_ADD_CHANNEL -> {
                ActivityStarter.startAddChannelActivity(mContext, "EPG")
                mContextMenu?.cancel()
            }
            else -> {
                logInfo { "onMenuOptionSelected: unknown option $selectedOptionId" }
            }
        }
    }

    /**
     * Pass null to detach the menu, after which selections no longer close it.
     */
    fun setContextMenu(mContextMenu: ContextMenu?) {
        this.mContextMenu = mContextMenu
    }

    override fun onMenuCanceled() { /* no-op */ }
}
