/*
 * Forwards each station group launch request to the ActivityStarterWrapper it was built with,
 * passing the group's qualifiedPackageId wherever a specific group is involved. Only the app
 * download request makes a choice: it uses the group's own unentitled deep link when present and
 * otherwise builds a store page request from the package name.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.android.context.adapter

import android.content.Context
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupDeepLinkUseCase

class StationGroupDeepLinkUseCaseImpl internal constructor(
  private val activityStarter: ActivityStarterWrapper
) : StationGroupDeepLinkUseCase {

  /**
   * The tag string and the false flag go through unchanged; how they are used is decided by
   * ActivityStarterWrapper.
   */
  override fun launchChannelListEditor(context: Context, stationGroup: LiveTvSourcesStationGroup) {
    activityStarter.startToEditChannels(
      context,
      stationGroup.qualifiedPackageId,
      "STATION_GROUP_MANAGER",
      false
    )
  }

  override fun launchAmazonPrimeVideoDownloadPage(context: Context) {
    activityStarter.launchAmazonPrimeVideoDownloadPage(context)
  }

  override fun launchChannelScanPage(context: Context, stationGroup: LiveTvSourcesStationGroup) {
    activityStarter.launchChannelScan(context, stationGroup.qualifiedPackageId)
  }

  override fun launchAppDownloadPage(context: Context, stationGroup: LiveTvSourcesStationGroup) {
    val deeplinkIntent = stationGroup.unentitledDeepLinkUri

    // A null or empty deep link takes the fallback branch; any other value is handed on in string
    // form.
    if (!deeplinkIntent.isNullOrEmpty()) {
      activityStarter.launchAppDownloadPage(context, deeplinkIntent.toString())
    } else {
      // Fall back to the store page of the package behind the station group
      val packageId = TIFUtils.getPackageName(stationGroup.qualifiedPackageId)
      activityStarter.launchAppDownloadPageWithPackageId(context, packageId)
    }
  }

  companion object
}
