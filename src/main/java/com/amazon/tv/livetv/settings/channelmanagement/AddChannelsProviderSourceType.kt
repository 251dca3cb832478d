package com.amazon.tv.livetv.settings.channelmanagement

/**
 * List of the [AddChannelsProviderModel] add channels providers sources
 */
enum class AddChannelsProviderSourceType {
    /**
     * Returned per provider by AddChannelsViewModel.retrieveProviderSourceType.
     */
    VEWD,
    BUILT_IN,
    RECAST,
    AMAZON_PRIME_VIDEO,
    UNENTITLED_SUPPORTED,
    OTHERS
}
