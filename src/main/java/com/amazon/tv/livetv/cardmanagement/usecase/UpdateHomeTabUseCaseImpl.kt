/*
 * Decides that the home tab should update when the device reports being a GB smart TV or the
 * registry returns a replacement primary row id.
 */
package com.amazon.tv.livetv.cardmanagement.usecase

import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository

class UpdateHomeTabUseCaseImpl(
    private val providerGroupRegistry: ProviderGroupRegistry,
    private val smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
) : UpdateHomeTabUseCase {
    /**
     * Recomputed on every read; the registry is skipped when the device check already returns
     * true, because || short-circuits.
     */
    override val shouldUpdateHomeTab: UpdateHomeTab
        get() = UpdateHomeTab(
            isDeviceGBSmartTv() || shouldReplacePrimaryRowId()
        )

    private fun isDeviceGBSmartTv(): Boolean {
        return smartTvDeviceInfoRepository.isGBSmartTv()
    }

    private fun shouldReplacePrimaryRowId(): Boolean {
        return providerGroupRegistry.getReplacementPrimaryRowId() != null
    }
}
