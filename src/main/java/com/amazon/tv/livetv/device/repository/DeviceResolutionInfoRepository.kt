/*
 * Single query for whether the device counts as an HD smart TV.
 */
package com.amazon.tv.livetv.device.repository

interface DeviceResolutionInfoRepository {
    fun isHDSmartTv(): Boolean
}
