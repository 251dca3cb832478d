/*
 * Reports ads as enabled only when the configuration manager says KSO is enabled and the
 * simplified CX flag's value is false.
 */
package com.amazon.livetv.contentservice.resolver

import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class EpgAdEnabledUseCaseImpl(
    private val configurationManager: ConfigurationManager,
    private val simplifiedCxRepository: SimplifiedCxRepository,
) : EpgAdEnabledUseCase {
    // Evaluated once, when the use case is created.
    private val isAdEnabled: Boolean =
        configurationManager.isKSOEnabled() && !simplifiedCxRepository.isEnabledForSimplifiedCx.value

    /**
     * Later changes to the simplified CX flag do not change this result.
     */
    override fun isAdEnabled(): Boolean = isAdEnabled
}
