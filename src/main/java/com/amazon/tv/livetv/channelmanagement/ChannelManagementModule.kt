/*
 * Provides, as static factories, the enablement repositories for Channel Manager 2.0 and for its
 * custom lists. When the gordon.cm1 property is set, the channel manager repository gets no force
 * property, no weblabs and a false condition. Otherwise it is built with the gordon.cm2 property,
 * three weblabs and a configuration check, then wrapped in CM2ForceEnablementRepository. The
 * custom lists factory must be called after it, because it takes the channel manager repository
 * and reads isEnabled() from it to choose its own variant.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.EnablementRepositoryImpl
import com.amazon.tv.livetv.weblab.experiments.CM2ForceEnablementRepository
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab
import kotlinx.coroutines.CoroutineScope

abstract class ChannelManagementModule {
    companion object {
        @JvmStatic
        fun channelManagerEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            channelManagerTwoBetaWeblab: ChannelManagerTwo7ABetaWeblab,
            channelManagerTwoFTVEWeblab: ChannelManagerTwo7ASmartTvWeblab,
            channelManagerTwoSMPWeblab: ChannelManagerTwo7ASMPWeblab,
            configurationManager: ConfigurationManager
        ): EnablementRepository {
            // Toggle for CM1/CM2 to override the CM2 allowlist gating.
            val forceCm1Enabled = systemPropertiesWrapper
                .getDebugOrPersistBooleanOrDefault("gordon.cm1", false)

            // Forced CM1 skips the CM2ForceEnablementRepository wrapper, so device-based force
            // enablement is not applied in this branch.
            if (forceCm1Enabled) {
                logInfo { "PROVIDE channelManagerEnablementRepository() - force CM1" }
                return EnablementRepositoryImpl(
                    featureName = "Channel Manager 2.0",
                    applicationScope = applicationScope,
                    systemPropertiesWrapper = systemPropertiesWrapper,
                    forceEnablementProperty = "",
                    deviceInfoRepository = deviceInfoRepository,
                    betaWeblab = null,
                    ftveWeblab = null,
                    smpWeblab = null,
                ) { false }
            } else {
                logInfo { "PROVIDE channelManagerEnablementRepository() - allow CM2 gating" }
                // Gated by the gordon.cm2 force property, the beta, smart TV and SMP weblabs and
                // the condition lambda below.
                val baseRepository = EnablementRepositoryImpl(
                    featureName = "Channel Manager 2.0",
                    applicationScope = applicationScope,
                    systemPropertiesWrapper = systemPropertiesWrapper,
                    forceEnablementProperty = "gordon.cm2",
                    deviceInfoRepository = deviceInfoRepository,
                    betaWeblab = channelManagerTwoBetaWeblab,
                    ftveWeblab = channelManagerTwoFTVEWeblab,
                    smpWeblab = channelManagerTwoSMPWeblab,
                ) {
                    // The lambda reads the configuration flag each time the repository invokes it,
                    // not once at construction.
                    configurationManager.isChannelManagerTwo7AEnabled
                }

                // Wraps the base repository with the device-based CM2 force enablement.
                return CM2ForceEnablementRepository(baseRepository, deviceInfoRepository)
            }
        }

        @JvmStatic
        fun customListsEnablementRepository(
            applicationScope: CoroutineScope,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            deviceInfoRepository: DeviceInfoDataSource,
            configurationManager: ConfigurationManager,
            channelManagerEnablementRepository: EnablementRepository,
        ): EnablementRepository {
            // isEnabled() is read once when this factory runs, so if CM2 becomes enabled later,
            // the disabled variant built here stays in place.
            val shouldForceDisableCustomLists = !channelManagerEnablementRepository.isEnabled()
            if (shouldForceDisableCustomLists) {
                logInfo { "PROVIDE channelManagerEnablementRepository() - force disable custom lists" }
                // Same shape as the forced CM1 repository: an empty force property, no weblabs and
                // a condition of false.
                return EnablementRepositoryImpl(
                    featureName = "Channel Manager Custom Lists",
                    applicationScope = applicationScope,
                    systemPropertiesWrapper = systemPropertiesWrapper,
                    forceEnablementProperty = "",
                    deviceInfoRepository = deviceInfoRepository,
                    betaWeblab = null,
                    ftveWeblab = null,
                    smpWeblab = null,
                ) { false }
            } else {
                // Custom lists pass no weblabs, so the gordon.cm2_customlist property and the
                // configuration check below are the inputs specific to this feature.
                return EnablementRepositoryImpl(
                    featureName = "Channel Manager Custom Lists",
                    applicationScope = applicationScope,
                    systemPropertiesWrapper = systemPropertiesWrapper,
                    forceEnablementProperty = "gordon.cm2_customlist",
                    deviceInfoRepository = deviceInfoRepository,
                    betaWeblab = null,
                    ftveWeblab = null,
                    smpWeblab = null,
                ) {
                    // Like the CM2 condition, this is read on each invocation of the lambda.
                    configurationManager.isCustomListsEnabled()
                }
            }
        }
    }
}
