package com.amazon.tv.livetv.wideband

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import kotlinx.coroutines.flow.MutableStateFlow

class SimplifiedCxRepositoryImpl(
    private val deviceInfoDataSource: DeviceInfoDataSource,
    private val systemPropertyWrapper: SystemPropertiesWrapper
) : SimplifiedCxRepository {
    /**
     * The value is computed once, when the instance is built. This class never emits a new one, so
     * property or device changes need a new instance.
     */
    override val isEnabledForSimplifiedCx: MutableStateFlow<Boolean> = MutableStateFlow(
        determineSimplifiedCx()
    )

    private fun determineSimplifiedCx(): Boolean {
        // Debug or persist system property that enables this feature
        val debugOrPersistOverride = systemPropertyWrapper.getDebugOrPersistBooleanOrDefault(
            "gordon.simplified_theme",
            false
        )
        val smartTvAvailable = deviceInfoDataSource.smartTvFeature.isAvailable
        // The override enables the theme on its own. Without it, both the country check and smart
        // TV availability must hold.
        return (deviceInfoDataSource.countryOfPurchase in SIMPLIFIED_CX_COUNTRIES &&
                smartTvAvailable)
                // Check if the smart TV feature is available and the country of purchase supports this feature
                || debugOrPersistOverride // Or if the debug/persist system property is set to true to override
    }
}
