package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist

/**
 * Data class for visibility state of station list item icons
 *
 * @property encryptIcon visibility of encryption icon
 * @property hiddenIcon visibility of hidden icon
 * @property favoriteIcon visibility of favorite icon
 * @property lockIcon visibility of lock icon
 */
data class StationListItemIconVisibility(
    val encryptIcon: Boolean,
    val hiddenIcon: Boolean,
    val favoriteIcon: Boolean,
    val lockIcon: Boolean
)
