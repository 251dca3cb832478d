package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities

import android.content.Context
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup

/** Allows launching deep link pages into the appropriate destinations. */
interface StationGroupDeepLinkUseCase {

  /** Launch the passed in [stationGroup] into the Channel Scan Page. */
  fun launchChannelScanPage(context: Context, stationGroup: LiveTvSourcesStationGroup)

  /** Launch the passed in [stationGroup] into the Channel List Editor Page. */
  fun launchChannelListEditor(context: Context, stationGroup: LiveTvSourcesStationGroup)

  /** Launch the Prime Video Download Page which allows the user to download Prime Video. */
  fun launchAmazonPrimeVideoDownloadPage(context: Context)

  /** Launch the passed in [stationGroup] into its corresponding app's Download Page. */
  fun launchAppDownloadPage(context: Context, stationGroup: LiveTvSourcesStationGroup)
}
