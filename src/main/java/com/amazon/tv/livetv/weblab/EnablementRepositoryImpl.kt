/*
 * Decides whether one named feature is enabled by combining a debug/persist system property, up to
 * three optional weblab treatments and a remote config callback. Each weblab treatment is mapped
 * once, at construction, into a Boolean StateFlow in the application scope. The property and the
 * remote config are read fresh on every call. Each call takes a snapshot of all five inputs as a
 * Config, logs the snapshot only when it differs from the last one, and then checks the inputs in
 * priority order.
 */
package com.amazon.tv.livetv.weblab

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.mapStateIn
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Decides whether a feature is enabled, based on a force enablement system property,
 * the beta, FTVE and SMP weblabs and a remote config flag.
 */
class EnablementRepositoryImpl(
    private val featureName: String,
    private val applicationScope: CoroutineScope,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    private val forceEnablementProperty: String,
    private val deviceInfoRepository: DeviceInfoDataSource,
    private val betaWeblab: Weblab?,
    private val ftveWeblab: Weblab?,
    private val smpWeblab: Weblab?,
    private val isRemoteConfigEnabledFun: () -> Boolean
) : EnablementRepository {
    /**
     * The system property is read again on every access and counts as false when it is not set.
     */
    private val isForceEnabled: Boolean
        get() = systemPropertiesWrapper
            .getDebugOrPersistBooleanOrDefault(
                forceEnablementProperty,
                false
            )
    private val isRemoteConfigEnabled: Boolean
        get() = isRemoteConfigEnabledFun()
    /**
     * A null weblab leaves this flow null, which the snapshot treats as false. Only treatment 1
     * counts as enabled.
     */
    private val isBetaEnabled: StateFlow<Boolean>? =
        betaWeblab?.let {
            it.treatment.mapStateIn(applicationScope) { treatment ->
                treatment == 1
            }
        }

    private val isSmartTvWeblabEnabled: StateFlow<Boolean>? =
        ftveWeblab?.let {
            // This flow is true only on devices where the smart TV feature is available.
            it.treatment.mapStateIn(applicationScope) { treatment ->
                treatment == 1 && deviceInfoRepository.smartTvFeature.isAvailable
            }
        }

    
    /**
     * This flow needs a device with neither the smart TV nor the multimodal feature. For given
     * feature values, it cannot be true at the same time as the smart TV flow.
     */
    private val isSmpWeblabEnabled: StateFlow<Boolean>? =
        smpWeblab?.let {
            it.treatment.mapStateIn(applicationScope) { treatment ->
                treatment == 1 && !deviceInfoRepository.smartTvFeature.isAvailable && !deviceInfoRepository.multimodalFeature.isAvailable
            }
        }
    /**
     * This starts as null, so the first isEnabled call always logs.
     */
    private var previousConfig: Config? = null

    /**
     * Returns true if force enabled, beta enabled, or one of the device weblabs is enabled
     * together with the remote config. Logs the config whenever it changes.
     */
    override fun isEnabled(): Boolean {
        val config =
            Config(
                isForceEnabled = isForceEnabled,
                isBetaEnabled = isBetaEnabled?.value == true,
                isSmartTvWeblabEnabled = isSmartTvWeblabEnabled?.value == true,
                isSmpWeblabEnabled = isSmpWeblabEnabled?.value == true,
                isRemoteConfigEnabled = isRemoteConfigEnabled
            )
        // Data class equality compares all five flags, so any single change causes one log line.
        if (config != previousConfig) {
            logConfig(config)
            previousConfig = config
        }
        // Force and beta enable the feature on their own. The device weblabs also need remote
        // config. For example, smart TV true with remote config false gives false.
        return when {
            config.isForceEnabled -> true
            config.isBetaEnabled -> true
            config.isSmartTvWeblabEnabled && config.isRemoteConfigEnabled -> true
            config.isSmpWeblabEnabled && config.isRemoteConfigEnabled -> true
            else -> false
        }
    }

    /**
     * This logs unconditionally and leaves previousConfig untouched, so it does not change when
     * isEnabled logs next.
     */
    override fun logCurrentEnablementState() {
        val config =
            Config(
                isForceEnabled = isForceEnabled,
                isBetaEnabled = isBetaEnabled?.value == true,
                isSmartTvWeblabEnabled = isSmartTvWeblabEnabled?.value == true,
                isSmpWeblabEnabled = isSmpWeblabEnabled?.value == true,
                isRemoteConfigEnabled = isRemoteConfigEnabled,

            )
        logConfig(config)
    }

    private fun logConfig(config: Config) {
        logInfo {
            "featureName: $featureName, isForceEnabled: ${config.isForceEnabled}, isBetaEnabled: ${config.isBetaEnabled}, " +
                "isSmartTvWeblabEnabled: ${config.isSmartTvWeblabEnabled}, " +
                "isSmpWeblabEnabled: ${config.isSmpWeblabEnabled}, " +
                "isRemoteConfigEnabled: ${config.isRemoteConfigEnabled}"
        }
    }

    /**
     * This type provides the structural equality used for change detection in isEnabled.
     */
    private data class Config(
        val isForceEnabled: Boolean,
        val isBetaEnabled: Boolean,
        val isSmartTvWeblabEnabled: Boolean,
        val isSmpWeblabEnabled: Boolean,
        val isRemoteConfigEnabled: Boolean
    )
}
