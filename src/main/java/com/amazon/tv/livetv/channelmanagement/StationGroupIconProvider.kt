package com.amazon.tv.livetv.channelmanagement

/**
 * Supplies an image resource URI for branding on a station group banner, either an explicit
 * image or one of the default resources in
 * [com.amazon.livetv.contentservice.provider.ProviderConstants.PROVIDER_ICON_MAP_CM2].
 */
interface StationGroupIconProvider {
    /**
     * Gets the URI of a station group banner image for branding
     * @param providerId providerId
     * @param posterArtUri The existing poster art URI from device content sources.
     */
    fun getBannerImageUri(providerId: String?, posterArtUri: String?): String
}
