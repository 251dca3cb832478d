/*
 * Carries out the action a user picks from a guide context menu for one station and program.
 * onMenuOptionSelected maps the option id to a GuideContextMenuOption, then does one of three
 * things: enters the filter submenu, changes favorites or filters through the content service
 * client and FilterManager, or starts another screen. An id that matches no known option is looked
 * up as a station group in the same snapshot the filter submenu is built from. The menu must be
 * attached through setContextMenu before selections arrive, since every branch except a failed
 * station-group lookup closes or changes it.
 */
package com.amazon.tv.livetv.guide.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.amazon.livetv.contentservice.UriBuilder
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.model.StationGroupRequest
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.guide.FilterManager
import com.amazon.tv.livetv.guide.GuideManager
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.CHANNEL_MANAGEMENT_OPTION_ID
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.FAVORITE_CHANNELS_ACTION_OPTION_ID
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.FILTER_ACTION_OPTION_ID
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.LAUNCH_ADD_CHANNEL
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.LAUNCH_APP_DOWNLOAD
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.MORE_INFO_OPTION_ID
import com.amazon.tv.livetv.guide.utils.GuideContextMenuOption.SHOW_ALL_CHANNELS_ACTION_OPTION_ID
import com.amazon.tv.livetv.utils.`MetricConstants$Ingress`
import com.amazon.tv.livetv.utils.SourceName
import java.util.Arrays

open class ContextMenuHandler(
    private val mStation: Station,
    private val mGuideManager: GuideManager,
    private val mFilterContextMenuSnapshot: FilterContextMenuSnapshot,
    private val mProgramUri: String,
    private val mServiceClient: LiveTvContentServiceClient,
    private val mProgramAiring: ProgramAiring?,
    private val mContext: Context,
    private val mActivityStarterWrapper: ActivityStarterWrapper,
    private val mProgramDetailUseCase: ProgramDetailUseCase
) : IContextMenuHandler {

    /**
     * Exposed as a plain Java field; while it is null, the null-checked calls below skip closing
     * the menu and entering the submenu.
     */
    @JvmField
    var mContextMenu: ContextMenu? = null

    override fun onMenuOptionSelected(optionId: Int) {
        when (GuideContextMenuOption.fromValue(optionId)) {
            // Leaves the menu open and swaps in the filter submenu instead of cancelling.
            FILTER_ACTION_OPTION_ID -> mContextMenu?.enterSubMenu(mFilterContextMenuSnapshot)
            FAVORITE_CHANNELS_ACTION_OPTION_ID -> {
                // Requests the opposite of the station's current favorite state, so one option
                // both adds and removes.
                mServiceClient.makeRequest(
                    mStation.buildFavoriteAddRemoveUri(!mStation.isFavorite, SourceName.LIVETV.sourceName),
                    null
                )
                mContextMenu?.cancel()
            }
            SHOW_ALL_CHANNELS_ACTION_OPTION_ID -> {
                // Turns filtering off, then notifies FilterManager's listeners of the change.
                mGuideManager.filterManager.setFilterOff(false)
                mGuideManager.filterManager.notifyListeners()
                mContextMenu!!.cancel()
            }
            CHANNEL_MANAGEMENT_OPTION_ID -> {
                mGuideManager.navigateToManageChannels(
                    mStation.playbackInputId
                )
                mContextMenu?.cancel()
            }
            MORE_INFO_OPTION_ID -> {
                // Unentitled stations whose program detail should not be shown send the user to
                // the station's app download page; every other case opens the live details page
                // for the airing.
                if (!(mStation.isEntitled) && !mProgramDetailUseCase.shouldShowProgramDetail(
                        mContext, mProgramUri, mProgramAiring
                    )
                ) {
                    var uri = mStation.packageName
                    mActivityStarterWrapper.launchAppDownloadPageWithPackageId(mContext, uri, "EPG")
                } else {
                    // Passes the supporting data quality from the use case along with the airing
                    // and station.
                    mActivityStarterWrapper.startLiveDetailsPage(
                        mContext,
                        "live_airing_epg",
                        mProgramAiring,
                        mStation,
                        null,
                        mProgramDetailUseCase.getSupportingDataQuality(mContext, mProgramAiring)
                    )
                }
                mContextMenu?.cancel()
            }
            LAUNCH_APP_DOWNLOAD -> {
                var launchIntent = Intent()
                // Explicitly targets the guide wrapper activity, and the reorder flag brings an
                // existing instance of it to the front instead of stacking a new one.
                launchIntent.setComponent(
                    ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.GuideWrapperActivity")
                )
                launchIntent.setData(
                    Uri.Builder().scheme("livetv://").authority("showLiveWelcome").build()
                )
                launchIntent.putExtra("source", `MetricConstants$Ingress`.EPG.getName())
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                mContext.startActivity(launchIntent)
                mContextMenu?.cancel()
            }
            LAUNCH_ADD_CHANNEL -> {
                ActivityStarter.startAddChannelActivity(mContext, "EPG")
                mContextMenu?.cancel()
            }
            else -> {
                // selection contains a valid stationGroup
                var selectedStationGroup = mFilterContextMenuSnapshot.getStationGroup(optionId)
                // An id with no matching station group leaves the menu open and does nothing.
                if (selectedStationGroup != null) {
                    // Builds a filter from the group's id and header, with an EPG URI that
                    // requests only this group by its type and id.
                    mGuideManager.filterManager.setFilterOn(
                        FilterManager.Filter(
                            selectedStationGroup.id,
                            selectedStationGroup.groupHeader,
                            UriBuilder.buildEpgScreenStationGroupListWithStationGroupRequest(
                                Arrays.asList(
                                    StationGroupRequest(
                                        selectedStationGroup.groupType, selectedStationGroup.id
                                    )
                                )
                            )
                        )
                    )
                    mContextMenu?.cancel()
                }
            }
        }
    }

    fun setContextMenu(mContextMenu: ContextMenu?) {
        this.mContextMenu = mContextMenu
    }

    /**
     * Cancelling needs no work here; all actions run on selection.
     */
    override fun onMenuCanceled() {}
}
