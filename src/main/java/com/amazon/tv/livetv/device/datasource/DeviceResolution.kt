/*
 * Carries the display size string, or "default" when it is unset.
 */
package com.amazon.tv.livetv.device.datasource

data class DeviceResolution(val resolution: String)
