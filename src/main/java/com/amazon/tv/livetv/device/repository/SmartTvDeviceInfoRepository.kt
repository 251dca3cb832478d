package com.amazon.tv.livetv.device.repository

interface SmartTvDeviceInfoRepository {
    /**
     * @return true if device has the smart TV feature
     */
    fun isSmartTv(): Boolean

    /**
     * @return true if device is running JPSmartTv with ISDB
     */
    fun isJPSmartTvWithISDB(): Boolean

    /**
     * @return true if device is running USSmartTv
     */
    fun isUSSmartTv(): Boolean

    /**
     * @return true if device is running GBSmartTv
     */
    fun isGBSmartTv(): Boolean

    /**
     * @return true if device is running IESmartTv
     */
    fun isIESmartTv(): Boolean

    /**
     * @return last scanned country is Ireland
     */
    fun isLastScannedCountryIe(): Boolean

    /**
     * @return true if device is running INSmartTv
     */
    fun isINSmartTv(): Boolean

    /**
     * @return true device is running EU SmartTV
     */
    fun isEUSmartTv(): Boolean

    /**
     * @return FreeViewPlay capability and terms of use status of the device
     */
    fun getFreeViewPlayStatus(): FreeViewPlayStatus

    /**
     * True for a smart TV bought in the EU whose device type id is on the allow list.
     */
    fun isEUMtkFos8Device(): Boolean

    /**
     * @return true device is running any  EU SmartTV
     */
    fun isAnyEuSmartTv(): Boolean

    /**
     * @return true if device is a SmartTv purchased in a simplified CX country
     */
    fun isSimplifiedCxSmartTv(): Boolean

    /**
     * @return true if device has a Proton or Panasonic OEM model and Panasonic support
     */
    fun isProtonDevice(): Boolean

    fun isHbbTvFeatureSupported(): Boolean
    fun getBuildVersion(): Int
    /**
     * Requires isProtonDevice and a smart TV bought in the EU, APAC or simplified CX countries.
     */
    fun isEuApacProtonDevice(): Boolean
    fun isJpProtonDevice(): Boolean
    /**
     * Uses the EU and simplified CX country sets, with no APAC countries and no Proton model
     * check.
     */
    fun isEuWidebandDevice(): Boolean
    fun isFunaiEpgEnabled(): Boolean
    /**
     * Matches on the ODM name prefix only, with no smart TV check.
     */
    fun isLassenDevice(): Boolean
    fun isEmeaSmartTv(): Boolean
}
