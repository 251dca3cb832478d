/*
 * Answers both checks by asking the context's PackageManager about one system feature name.
 */
package com.amazon.tv.livetv.utils

import android.content.Context

class SystemFeatureDataSourceImpl(private val context: Context) : SystemFeatureDataSource {
    override fun hasDeviceModelInfoFeature(): Boolean {
        return context.packageManager.hasSystemFeature("com.fireos.sdk.device_model_info")
    }

    override fun hasDeviceModelInfoFeature(version: Int): Boolean {
        // With a version, PackageManager reports true only when the feature is declared at that
        // version or higher.
        return context.packageManager.hasSystemFeature("com.fireos.sdk.device_model_info", version)
    }
}
