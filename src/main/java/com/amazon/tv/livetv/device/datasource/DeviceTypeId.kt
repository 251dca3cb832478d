package com.amazon.tv.livetv.device.datasource

/**
 * The device type id of the device.
 */
data class DeviceTypeId(val id: String?)
