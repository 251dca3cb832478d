package com.amazon.tv.livetv

import com.amazon.tv.livetv.device.datasource.CountryOfPurchase

/**
 * Repository for device information provided by [com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource].
 */
interface PlaybackDeviceInfoRepository {

    /**
     * @return True if the device has the multimodal feature.
     */
    fun isMultimodal(): Boolean

    /**
     * @return True if the device has the SmartTV feature and country of purchase is "US" or "CA" or "MX" or "IN".
     */
    fun isSmartTVRegionNaOrIn(): Boolean

    /**
     * @return True if device is SMP 7 or SMP 8.
     */
    fun isSmpFOS7or8(): Boolean

    /**
     * @return True if device is SMP 6.
     */
    fun isSmpFOS6(): Boolean

    /**
     * @return True if the country of purchase is "GB".
     */
    fun isGBTv(): Boolean
}

private val US_COUNTRY_OF_PURCHASE = CountryOfPurchase("US")

private val CA_COUNTRY_OF_PURCHASE = CountryOfPurchase("CA")

private val MX_COUNTRY_OF_PURCHASE = CountryOfPurchase("MX")

private val IN_COUNTRY_OF_PURCHASE = CountryOfPurchase("IN")

internal val GB_COUNTRY_OF_PURCHASE = CountryOfPurchase("GB")

internal val COUNTRIES_OF_PURCHASE_WITH_ICON_FOR_FTVE = listOf(
    US_COUNTRY_OF_PURCHASE, CA_COUNTRY_OF_PURCHASE, MX_COUNTRY_OF_PURCHASE, IN_COUNTRY_OF_PURCHASE
)
