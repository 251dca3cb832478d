package com.amazon.tv.livetv.guide.pills.data.repository

/**
 * Repository for managing the enablement of the Add Channels Pill.
 */
interface AddChannelsPillEnablementRepository {
    /**
     * Checks if the Add Channels Pill is currently enabled.
     *
     * @return `true` if the Add Channels Pill is enabled, `false` otherwise.
     */
    val isEnabled: Boolean
}
