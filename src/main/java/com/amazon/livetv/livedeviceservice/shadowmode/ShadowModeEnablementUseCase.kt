/*
 * Decides whether shadow mode sync runs. isEnabled needs both a stored preference flag and
 * isSyncEnabled to be true. isSyncEnabled combines an experiment, a configuration flag and a
 * system property override.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab

class ShadowModeEnablementUseCase(
    _configurationManager: dagger.Lazy<ConfigurationManager>,
    private val shadowModeWeblab: FireTvLiveDeviceServiceShadowModeWeblab,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val sharedPreferencesDataSource: SharedPreferenceDataSource,
) {
    private val configurationManager by lazy { _configurationManager.get() }

    fun isEnabled(): Boolean {
        // A missing preference counts as false, and && then skips isSyncEnabled entirely.
        return sharedPreferencesDataSource.getBoolean(SharedPrefKeys.LDS_SHADOW_MODE_SYNC, false) && isSyncEnabled()
    }

    fun isSyncEnabled(): Boolean {
        // && binds tighter than ||. Sync is on when both the experiment and the configuration flag
        // are true, or when the property alone is true. The configuration is read only when the
        // experiment is on.
        return shadowModeWeblab.isShadowModeEnabled() &&
                configurationManager.getLdsShadowModeEnabledGORDON1142608() ||
                systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
                    "gordon.lds.sm",
                    false
                )
    }
}
