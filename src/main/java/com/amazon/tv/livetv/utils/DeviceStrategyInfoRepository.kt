package com.amazon.tv.livetv.utils

/**
 * Exposes the two device-category flags that DeviceStrategyChooser branches on.
 */
interface DeviceStrategyInfoRepository {

    val isMultimodal: Boolean

    val isSmartTv: Boolean
}
