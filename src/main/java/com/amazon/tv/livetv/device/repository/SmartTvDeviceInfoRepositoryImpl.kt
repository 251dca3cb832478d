/*
 * Answers capability questions by reading DeviceInfoDataSource on every call, with no caching, and
 * matching the values against the allow lists declared beside the interface. Most checks first
 * require the smart TV feature and then test the country of purchase. The Proton checks also use
 * the OEM model read from a system property. getFreeViewPlayStatus builds on isGBSmartTv and
 * isIESmartTv, and the Proton checks build on isProtonDevice, so editing those base checks changes
 * the derived answers too.
 */
package com.amazon.tv.livetv.device.repository

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.wideband.SIMPLIFIED_CX_COUNTRIES

class SmartTvDeviceInfoRepositoryImpl(
    private val deviceInfoDataSource: DeviceInfoDataSource,
    private val systemPropertiesWrapper: SystemPropertiesWrapper,
) : SmartTvDeviceInfoRepository {
    /**
     * Read again on each access; the default is an empty string, so isProtonDevice is false
     * whenever the wrapper falls back to it.
     */
    val oemModelValue: String
        get() = systemPropertiesWrapper.getStringOrDefault("ro.nrdp.oemmodel", "")

    override fun isINSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.countryOfPurchase == IN_COUNTRY_OF_PURCHASE

    override fun isUSSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.countryOfPurchase == US_COUNTRY_OF_PURCHASE

    override fun isEUSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                allowedCountryOfPurchaseForEU4.contains(deviceInfoDataSource.countryOfPurchase)

    override fun isAnyEuSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                allowedCountryOfPurchaseForEUAll.contains(deviceInfoDataSource.countryOfPurchase)

    override fun isGBSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.countryOfPurchase == GB_COUNTRY_OF_PURCHASE

    override fun isIESmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.countryOfPurchase == IE_COUNTRY_OF_PURCHASE

    override fun isEmeaSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                (deviceInfoDataSource.countryOfPurchase == GB_COUNTRY_OF_PURCHASE ||
                        allowedCountryOfPurchaseForEU4.contains(deviceInfoDataSource.countryOfPurchase))

    override fun isJPSmartTvWithISDB() =
            deviceInfoDataSource.smartTvFeature.isAvailable &&
                    deviceInfoDataSource.ISDBSupport.isAvailable &&
                    deviceInfoDataSource.countryOfPurchase == JP_COUNTRY_OF_PURCHASE

    /**
     * Capability is decided first: without it the result is NotCapable whatever the country or
     * terms. A capable smart TV bought in GB or IE is Supported, split by whether the terms of use
     * are accepted; any other capable device is NotSupported. Example: capable, smart TV, bought
     * in FR gives NotSupported.
     */
    override fun getFreeViewPlayStatus(): FreeViewPlayStatus {
        return if (deviceInfoDataSource.freeviewPlayCapability.isAvailable) {
            when {
                isGBSmartTv() || isIESmartTv() -> {
                    if (deviceInfoDataSource.freeviewPlayTermsOfUse.isAccepted) {
                        FreeViewPlayStatus.Capable.Supported.TouAccepted
                    } else
                        FreeViewPlayStatus.Capable.Supported.TouNotAccepted
                }

                else -> {
                    FreeViewPlayStatus.Capable.NotSupported
                }
            }
        } else {
            FreeViewPlayStatus.NotCapable
        }
    }

    /**
     * Uses the country of the last channel scan rather than the country of purchase, and has no
     * smart TV check; the comparison with "IE" is case-sensitive.
     */
    override fun isLastScannedCountryIe(): Boolean {
        return deviceInfoDataSource.countryOfLastScan.countryCode == "IE"
    }

    /**
     * Both prefix matches are case-sensitive, and the Panasonic availability flag must also be
     * set. Example: OEM model "PROTON_X" with the flag false gives false.
     */
    override fun isProtonDevice(): Boolean = (oemModelValue.startsWith("PROTON") ||
            oemModelValue.startsWith("Panasonic")) &&
            deviceInfoDataSource.panasonicAvailability.isAvailable

    override fun isLassenDevice(): Boolean = deviceInfoDataSource.odmName.odmName.startsWith("lassen")

    /**
     * The country test is the union of three lists. isProtonDevice comes last, so the system
     * property is read only when the earlier checks pass, because && short-circuits.
     */
    override fun isEuApacProtonDevice(): Boolean =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                (allowedProtonCopInEu.contains(deviceInfoDataSource.countryOfPurchase) ||
                        allowedProtonCopInApac.contains(deviceInfoDataSource.countryOfPurchase) ||
                        SIMPLIFIED_CX_COUNTRIES.contains(deviceInfoDataSource.countryOfPurchase)) && isProtonDevice()

    override fun isEuWidebandDevice(): Boolean =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                (allowedProtonCopInEu.contains(deviceInfoDataSource.countryOfPurchase) ||
                        SIMPLIFIED_CX_COUNTRIES.contains(deviceInfoDataSource.countryOfPurchase))

    override fun isJpProtonDevice() =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                deviceInfoDataSource.countryOfPurchase == JP_COUNTRY_OF_PURCHASE &&
                deviceInfoDataSource.ISDBSupport.isAvailable && isProtonDevice()

    /**
     * A listed device bought in NL gives false, since NL is only in the wideband list.
     */
    override fun isEUMtkFos8Device(): Boolean =
        deviceInfoDataSource.smartTvFeature.isAvailable &&
                allowedProtonCopInEu.contains(deviceInfoDataSource.countryOfPurchase) &&
                deviceInfoDataSource.deviceTypeId.id in allowedEUMtkFos8Devices

    override fun isSmartTv(): Boolean {
        return deviceInfoDataSource.smartTvFeature.isAvailable
    }

    override fun isSimplifiedCxSmartTv() =
        deviceInfoDataSource.smartTvFeature.isAvailable && SIMPLIFIED_CX_COUNTRIES.contains(deviceInfoDataSource.countryOfPurchase)

    /**
     * @return true if the device type is in the Funai EPG allow list
     */
    override fun isFunaiEpgEnabled(): Boolean {
        return deviceInfoDataSource.deviceTypeId.id in allowedFunaiEpg
    }

    override fun isHbbTvFeatureSupported(): Boolean = deviceInfoDataSource.hbbTvSupport.isAvailable

    override fun getBuildVersion(): Int = deviceInfoDataSource.buildVersion
}
