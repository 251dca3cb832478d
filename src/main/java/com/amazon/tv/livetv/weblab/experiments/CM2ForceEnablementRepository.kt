package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository

/**
 * Always enable CM2 for select devices.  In order to allow for select devices and a list of
 * overarching country-wide blacklists, this class first checks the blacklist before allowing
 * the select devices in.
 *
 * Otherwise, it falls back to normal mechanisms
 */
class CM2ForceEnablementRepository(
        private val baseRepository: EnablementRepository,
        private val deviceInfoDataSource: DeviceInfoDataSource
) : EnablementRepository {
    /**
     * Both lookups run once, at construction, so later changes to country or device are not seen.
     */
    private val isDenied = forceDeniedCm2Countries.contains(deviceInfoDataSource.countryOfPurchase.countryCode)
    private val isAllowed = forceAllowedCm2Devices.contains(deviceInfoDataSource.deviceTypeId.id)
    /**
     * Denial wins, so a listed device bought in a denied country is not forced on.
     */
    private val isForceEnabled = !isDenied && isAllowed

    override fun isEnabled(): Boolean {
        // Short-circuits, so baseRepository is never asked while force-enabled.
        return isForceEnabled || baseRepository.isEnabled()
    }

    override fun logCurrentEnablementState() {
        when {
            // When forced, the base repository's own state is not logged.
            isForceEnabled -> logInfo { "CM2 is force-enabled" }
            else -> baseRepository.logCurrentEnablementState()
        }
    }

    companion object {
        private val forceAllowedCm2Devices = listOf(
                "A6BWM508RGNV6",
                "A1OWP9OTUPJFMR",
                "A2TR6JE0HFBA55"
        )

        private val forceDeniedCm2Countries = listOf(
                "GB"
        )
    }
}
