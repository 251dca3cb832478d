/*
 * Supplies the country of purchase. A value pushed by the DeviceModelInfo change callback, which
 * is registered during construction, takes priority. Until that callback fires, every call works
 * the value out again from the system. The lookup uses DeviceModelInfoManager when that feature is
 * present. Otherwise it reads a system property before Android 14, or a secure setting from
 * Android 14 on. A missing value falls back to "US", and a debug-or-persist property can then
 * override the result.
 */
package com.amazon.tv.livetv.device.datasource

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.amazon.android.devicemodelinfo.DeviceModelInfoManager
import com.amazon.tv.livetv.utils.SystemFeatureDataSource
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo

class CountryOfPurchaseDataSourceImpl(systemFeatureDataSource: SystemFeatureDataSource, systemPropertiesWrapper: SystemPropertiesWrapper, context: Context) :
    CountryOfPurchaseDataSource {

    private val systemFeatureDataSource: SystemFeatureDataSource
    private val systemPropertiesWrapper: SystemPropertiesWrapper
    private val context: Context
    /**
     * Stays null until the callback fires, and after that it takes priority over any system
     * lookup.
     */
    private var callbackProvidedCountryOfPurchase: CountryOfPurchase? = null

    init {
        this.systemFeatureDataSource = systemFeatureDataSource
        this.systemPropertiesWrapper = systemPropertiesWrapper
        this.context = context

        // Runs last in init, so the fields it reads are already assigned.
        registerCallback()
    }

    /**
     * The lookup result is not cached, so each call repeats the work until a callback value
     * exists.
     */
    override fun getCountryOfPurchase(): CountryOfPurchase = callbackProvidedCountryOfPurchase ?: run {
        determineCountryOfPurchase()
    }

    private fun determineCountryOfPurchase(): CountryOfPurchase {
        val countryOfPurchase = if (systemFeatureDataSource.hasDeviceModelInfoFeature()) {
            val deviceModelInfoManager = context.getSystemService("devicemodelinfo") as DeviceModelInfoManager
            // If the manager returns null, "US" is used before the override step.
            deviceModelInfoManager.countryOfPurchase ?: "US"
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Below API 34, the region comes from the read-only product property.
                systemPropertiesWrapper.getStringOrDefault("ro.product.region", "US")
            } else {
                Settings.Secure.getString(context.contentResolver, "CountryOfPurchase") ?: "US"
            }
        }.let { copFromSystem ->
            systemPropertiesWrapper.getDebugOrPersistStringOrDefault("gordon.cop", copFromSystem)
        }
        return CountryOfPurchase(countryOfPurchase)
    }

    private fun registerCallback() {
        logInfo { "registerCallback() - checking DeviceModelInfo feature availability and version" }
        // If DeviceModelInfo is available and meets the minimum version requirement,
        // register a COP change callback to get the current country of purchase
        if (systemFeatureDataSource.hasDeviceModelInfoFeature(5)) {
            logInfo { "registerCallback() - min version requirement met, registering COP callback" }
            val deviceModelInfoManager = context.getSystemService("devicemodelinfo") as DeviceModelInfoManager
            deviceModelInfoManager.registerCountryOfPurchaseChangeCallback { countryCode ->
                callbackProvidedCountryOfPurchase = CountryOfPurchase(countryCode)
            }
        }
    }
}
