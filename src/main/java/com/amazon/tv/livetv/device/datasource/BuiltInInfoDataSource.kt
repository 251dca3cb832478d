package com.amazon.tv.livetv.device.datasource

/**
 * Vendor checks on the device's currently active built-in TIF input.
 */
interface BuiltInInfoDataSource {
    /**
     * Checks if the currently active Build in TIF input is from MTK vendor
     */
    fun isBuildInMtk(): Boolean
}
