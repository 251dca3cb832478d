/*
 * Immutable flag saying whether the station match feature is available.
 */
package com.amazon.tv.livetv.device.datasource

data class StationMatchFeature(val isAvailable: Boolean)
