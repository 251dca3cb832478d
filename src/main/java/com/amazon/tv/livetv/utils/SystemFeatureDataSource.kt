/*
 * Abstracts one device-model-info feature check, with or without a minimum version.
 */
package com.amazon.tv.livetv.utils

interface SystemFeatureDataSource {
    fun hasDeviceModelInfoFeature(): Boolean
    fun hasDeviceModelInfoFeature(version: Int): Boolean
}
