/*
 * Immutable flag saying whether the smart TV feature is available.
 */
package com.amazon.tv.livetv.device.datasource

data class SmartTvFeature(val isAvailable: Boolean)
