package com.amazon.tv.livetv.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Wrapper class around a [PackageManager]
 */
class PackageManagerWrapper(
    private val context: Context,
) {

    /**
     * Test if a package exists and is installed
     *
     * @param packageName Name of the package to test
     * @return `true` if the package is installed/available, otherwise `false`
     */
    fun isPackageAvailable(packageName: String): Boolean {
        val packageManager = context.packageManager
        try {
            // Only whether the lookup throws matters, and the returned info is discarded.
            // Exceptions other than NameNotFoundException reach the caller.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    /**
     * Check if a system feature is available
     *
     * @param feature Name of the feature to check
     * @return `true` if the feature is present, otherwise `false`
     */
    fun hasSystemFeature(feature: String): Boolean =
        context.packageManager.hasSystemFeature(feature)
}
