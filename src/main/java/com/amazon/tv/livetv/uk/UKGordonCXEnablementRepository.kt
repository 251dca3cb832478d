/*
 * Wraps a development flag read from system properties under the key below into a private
 * configuration, passing false as the default.
 */
package com.amazon.tv.livetv.uk

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

class UKGordonCXEnablementRepository(
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) {

    /**
     * The property is read once, on first access of config, and then cached, so later property
     * changes are not seen by this instance.
     */
    private val config: Config by lazy {
        Config(
            isDevEnabled = systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
                DEV_FLAG_GORDON_CX_UK, false
            )
        )
    }

    private data class Config(
        val isDevEnabled: Boolean
    )

    companion object {
        private const val DEV_FLAG_GORDON_CX_UK = "gordon.uk"
    }
}
