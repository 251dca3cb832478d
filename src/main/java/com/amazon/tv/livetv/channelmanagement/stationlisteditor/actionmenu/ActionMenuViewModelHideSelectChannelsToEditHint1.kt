/*
 * Maps a nullable station group to its favorite flag, and returns false when the group is null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup


internal object ActionMenuViewModelHideSelectChannelsToEditHint1 : Function1<LiveTvSourcesStationGroup?, Boolean> {
    override fun invoke(group: LiveTvSourcesStationGroup?): Boolean  = group?.isFavorite ?: false
}
