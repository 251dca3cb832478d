/*
 * Answers device-capability questions by combining the data source's SmartTV and multimodal
 * feature flags and country of purchase with the running SDK level.
 */
package com.amazon.tv.livetv

import android.os.Build
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource

/**
 * Implementation of [PlaybackDeviceInfoRepository] which mostly hands through the calls to the underlying data source.
 */
class PlaybackDeviceInfoRepositoryImpl(
    private val dataSource: DeviceInfoDataSource
) : PlaybackDeviceInfoRepository {

    override fun isMultimodal() = dataSource.multimodalFeature.isAvailable

    override fun isSmartTVRegionNaOrIn(): Boolean {
        val hasSmartTvFeature = dataSource.smartTvFeature.isAvailable
        val countryOfPurchase = dataSource.countryOfPurchase
        // Membership test against the US, CA, MX and IN list; both this and the SmartTV feature
        // must hold.
        val isCountryOfPurchaseSupported = countryOfPurchase in COUNTRIES_OF_PURCHASE_WITH_ICON_FOR_FTVE

        return hasSmartTvFeature && isCountryOfPurchaseSupported
    }

    /**
     * True only above API 25 (N_MR1) with neither SmartTV nor multimodal available; for example,
     * SDK 28 without either feature returns true.
     */
    override fun isSmpFOS7or8() = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 &&
            !dataSource.smartTvFeature.isAvailable &&
            !isMultimodal()

    /**
     * Same feature exclusions as above, but only at exactly API 25.
     */
    override fun isSmpFOS6() = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 &&
            !dataSource.smartTvFeature.isAvailable &&
            !isMultimodal()

    override fun isGBTv() = dataSource.countryOfPurchase == GB_COUNTRY_OF_PURCHASE
}
