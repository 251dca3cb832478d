/*
 * Decides whether guide filtering is on by folding two experiment treatments and the simplified-CX
 * flag into one StateFlow held in applicationScope. Each treatment is first mapped to a
 * device-gated boolean, then the three flows are combined into isEnabled. The remote config,
 * device and system property checks run inside the transform, so they are re-read only when one of
 * the three flows emits.
 */
package com.amazon.tv.livetv.wideband

import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.utils.mapStateIn
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.weblab.experiments.GuideFilterSMPWeblab
import com.amazon.tv.livetv.weblab.experiments.GuideFilterSmartTvWeblab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class GuideFilteringEnabledRepositoryImpl(
    private val applicationScope: CoroutineScope,
    simplifiedCxRepository: SimplifiedCxRepository,
    guideFilterSmartTvWeblab: GuideFilterSmartTvWeblab,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
    private val deviceInfoRepository: DeviceInfoDataSource,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
    guideFilterSMPWeblab: GuideFilterSMPWeblab,
    private val configurationManager: ConfigurationManager,
) : GuideFilteringEnabledRepository {

    /**
     * Only treatment 1 counts, and only where isSmartTv() is true; any other treatment value gives
     * false.
     */
    private val isSmartTvWeblabEnabled = guideFilterSmartTvWeblab.treatment.mapStateIn(applicationScope) {
        it == 1 && smartTvDeviceInfoRepository.isSmartTv()
    }

    /**
     * Treatment 1 counts only on devices that have neither the smart TV feature nor the multimodal
     * feature.
     */
    private val isSMPWeblabEnabled =
        guideFilterSMPWeblab.treatment.mapStateIn(applicationScope) {
            it == 1 &&
                !deviceInfoRepository.smartTvFeature.isAvailable &&
                !deviceInfoRepository.multimodalFeature.isAvailable
        }

    /**
     * Remote config gates only the experiment branch. For example, a smart TV treatment of true
     * with remote config off gives false, while the simplified-CX flag, the device check or the
     * forced property alone gives true.
     */
    override val isEnabled = combineStateIn(
        isSmartTvWeblabEnabled,
        isSMPWeblabEnabled,
        simplifiedCxRepository.isEnabledForSimplifiedCx,
        applicationScope,
    ) { smartTVWeblab, smpWeblab, isSimplifiedCx ->
        ((smartTVWeblab || smpWeblab) && isRemoteConfigEnabled()) || isSimplifiedCx || isPanasonicTv() || isForcedEnabled()
    }

    private fun isRemoteConfigEnabled() = configurationManager.isEpgFiltersEnabled()

    /**
     * Reads the property with false as its default.
     */
    private fun isForcedEnabled() =
        systemPropertiesWrapper.getDebugOrPersistBooleanOrDefault(PROPERTY_GORDON_EPG_FILTERS, false)

    private fun isPanasonicTv() = smartTvDeviceInfoRepository.isProtonDevice()

    /**
     * The seed is computed at once from the three current values, so the state has a correct value
     * from construction rather than waiting for the first emission from combine.
     */
    private fun <T1, T2, T3, R> combineStateIn(
        flow1: StateFlow<T1>,
        flow2: StateFlow<T2>,
        flow3: StateFlow<T3>,
        scope: CoroutineScope,
        sharingStarted: SharingStarted = SharingStarted.Eagerly,
        transform: (T1, T2, T3) -> R,
    ): StateFlow<R> = combine(flow1, flow2, flow3) { value1, value2, value3 ->
        transform(value1, value2, value3)
    }.stateIn(
        scope,
        sharingStarted,
        transform(flow1.value, flow2.value, flow3.value),
    )

    private companion object {
        const val PROPERTY_GORDON_EPG_FILTERS = "gordon.epg_filters"
    }
}
