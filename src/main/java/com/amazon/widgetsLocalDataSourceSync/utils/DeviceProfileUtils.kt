package com.amazon.widgetsLocalDataSourceSync.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

/**
 * Describes this device for content requests. Customer and marketplace come from the signed-in
 * account, which this device profile does not read, so they are null.
 */
object DeviceProfileUtils {

    data class DeviceProfileInfo(
        val customerId: String?,
        val marketplaceId: String?,
        val locale: String,
        val countryOfResidence: String,
        val deviceFamily: String,
        val deviceType: String,
        val deviceId: String?,
        val deviceIp: String?
    )

    fun getDeviceProfileInfo(context: Context): DeviceProfileInfo {
        val locale = Locale.getDefault()
        return DeviceProfileInfo(
            customerId = null,
            marketplaceId = null,
            locale = locale.toLanguageTag(),
            countryOfResidence = locale.country,
            deviceFamily = getDeviceFamily(context),
            deviceType = Build.DEVICE,
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            deviceIp = getDeviceIpAddress()
        )
    }

    private fun getDeviceFamily(context: Context): String {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) "TV" else "Mobile"
    }

    /**
     * The first IPv4 address of an active, non-loopback interface, or null when there is none.
     */
    private fun getDeviceIpAddress(): String? =
        runCatching {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }
                ?.hostAddress
        }.getOrNull()
}
