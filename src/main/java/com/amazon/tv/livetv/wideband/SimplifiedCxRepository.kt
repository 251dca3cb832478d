package com.amazon.tv.livetv.wideband

import kotlinx.coroutines.flow.StateFlow

/**
 * Determines whether the device should render the simplified theme Live TV experience.
 */
interface SimplifiedCxRepository {
    /**
     * StateFlow that emits a boolean determining whether simplified theme should be enabled or not
     */
    val isEnabledForSimplifiedCx: StateFlow<Boolean>
}
