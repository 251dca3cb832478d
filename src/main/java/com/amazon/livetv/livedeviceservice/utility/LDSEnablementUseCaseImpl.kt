/*
 * Decides LDS enablement by combining a stored shadow mode sync preference, a weblab, a
 * configuration flag and a debug or persist system property. isEnabled builds on isSyncEnabled, so
 * LDS is enabled only when sync is.
 */
package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab

import dagger.Lazy

private const val KEY_GORDON_LDS_ENABLED = "gordon.lds.enabled"

/**
 * Decides whether LDS is enabled, based on the weblab, the configuration,
 * a debug system property and the shadow mode sync preference.
 */
class LDSEnablementUseCaseImpl(
    private val _configurationManager: Lazy<ConfigurationManager>,
    private val ldsPrimaryWeblab: FireTvLiveDeviceServicePrimaryWeblab,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource
) : LDSEnablementUseCase {

    /**
     * The Lazy is resolved on first access, which happens only once the weblab check in
     * isSyncEnabled returns true.
     */
    private val configurationManager: ConfigurationManager by lazy {
        _configurationManager.get()
    }

    /**
     * The preference defaults to false and is checked first, so isSyncEnabled is skipped when it
     * is unset.
     */
    override fun isEnabled(): Boolean =
        sharedPreferenceDataSource.getBoolean(SharedPrefKeys.LDS_SHADOW_MODE_SYNC, false) &&
            isSyncEnabled()

    /**
     * True when the weblab and the config flag both agree, or when the system property alone is
     * true.
     */
    override fun isSyncEnabled(): Boolean =
        (
            ldsPrimaryWeblab.isLDSEnabled() &&
                configurationManager.ldsAsPrimaryEnabledGORDON1169973
            ) ||
            systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(
                KEY_GORDON_LDS_ENABLED,
                false
            )
}
