package com.amazon.tv.livetv.guide.pills.data.repository

import com.amazon.tv.livetv.utils.DeviceInfoUtils
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab

/**
 * Implementation of the [AddChannelsPillEnablementRepository] interface.
 * 
 * This class is responsible for determining whether the "Add Channels" feature
 * is enabled based on various criteria such as device region, force enablement
 * via system properties, and a Weblab feature flag.
 */
class AddChannelsPillEnablementRepositoryImpl(
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val mAddChannelsWeblabEnablement: AddChannelsEnablementWeblab
) : AddChannelsPillEnablementRepository {

    /**
     * Checks if the "Add Channels" feature is force-enabled via system properties.
     *
     * @return `true` if the feature is forcibly enabled, `false` otherwise.
     */
    private val isForceEnabled: Boolean
        get() = systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
            "gordon.add_channels_pill",
            false
        )

    /**
     * Determines if the current device is in the US region.
     *
     * @return `true` if the device is in the US region, `false` otherwise.
     */
    private val isInUSRegion: Boolean
        get() = DeviceInfoUtils.INSTANCE.deviceRegion == "US"

    /**
     * Determines if the current device is in the DE region.
     *
     * @return `true` if the device is in the DE region, `false` otherwise.
     */
    private val isInDERegion: Boolean
        get() = DeviceInfoUtils.INSTANCE.deviceRegion == "DE"

    /**
     * Checks if the "Add Channels" feature is enabled via the Weblab feature flag.
     *
     * @return `true` if the Weblab feature is enabled, `false` otherwise.
     */
    private val isWeblabEnabled: Boolean
        get() = mAddChannelsWeblabEnablement.isFeatureEnabled

    /**
     * Determines whether the "Add Channels" feature is enabled based on region,
     * system property, and Weblab feature flag.
     *
     * @return `true` if the feature is enabled, `false` otherwise.
     */
    override val isEnabled: Boolean
        get() {
            // If this message is built, each getter is read here and again in the return, so a
            // changing property could log a different value than the one used.
            logInfo {
                """
                    isInDERegion: $isInDERegion
                    isInUSRegion: $isInUSRegion
                    isForceEnabled: $isForceEnabled
                    isWeblabEnabled: $isWeblabEnabled
                """.trimIndent()
            }
            // && binds before ||, so force-enable alone returns true. Otherwise the region must be
            // DE or US and the weblab must be on. For example, region "FR" with the weblab on and
            // force off gives false.
            return ((isInDERegion || isInUSRegion) && isWeblabEnabled || isForceEnabled)
        }
}
