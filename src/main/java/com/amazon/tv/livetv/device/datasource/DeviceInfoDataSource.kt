package com.amazon.tv.livetv.device.datasource

import android.os.Build

/**
 * Only buildVersion has a default getter. It reads Build.VERSION.SDK_INT on each access, and
 * implementations may override it to report another value.
 */
interface DeviceInfoDataSource {
    /**
     * Indicates how the Freeview Play capabilities is set up
     */
    val freeviewPlayCapability: FreeviewPlayCapability

    /**
     * Indicates which terms of use are to be used
     */
    val freeviewPlayTermsOfUse: FreeviewPlayTermsOfUse

    /**
     * Indicates which type of the Device it is
     */
    val deviceTypeId: DeviceTypeId

    /**
     * Country of purchase for the device
     */
    val countryOfPurchase: CountryOfPurchase

    /**
     * Country of last scan
     */
    val countryOfLastScan: CountryOfLastScan

    /**
     * Multimodal feature of the device
     */
    val multimodalFeature: MultimodalFeature

    /**
     * ODM name
     */
    val odmName: OdmName

    /**
     * Support for HbbTv feature
     */
    val hbbTvSupport: HbbTvSupport

    /**
     * Supports Station Match feature
     */
    val stationMatchFeature: StationMatchFeature

    /**
     * Supports for Smart TV feature
     */
    val smartTvFeature: SmartTvFeature

    /**
     * Supports for Panasonic API
     */
    val panasonicAvailability: PanasonicAvailability

    /**
     * Support for ISDB (Integrated Services Digital Broadcasting,) tuning type.
     */
    val ISDBSupport: ISDBSupport

    /**
     * Returns the Build.VERSION.SDK_INT value for the current device.
     */
    val buildVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Resolution of the device
     */
    val deviceResolution: DeviceResolution
}
