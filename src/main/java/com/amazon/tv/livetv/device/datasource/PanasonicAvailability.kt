/*
 * Single flag, true when the wrapper reports the package available.
 */
package com.amazon.tv.livetv.device.datasource

data class PanasonicAvailability(val isAvailable: Boolean)
