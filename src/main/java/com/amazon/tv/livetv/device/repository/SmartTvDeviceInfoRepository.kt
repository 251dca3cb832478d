/*
 * Declares the capability queries asked of a smart TV device, plus the country-of-purchase and
 * device-type allow lists the implementation tests membership against. Countries are
 * CountryOfPurchase values built from two-letter codes, and the groups overlap: DE is in both the
 * EU4 and Proton EU lists, so one device can satisfy several queries. Top-level properties
 * initialize in textual order, so allowedCountryOfPurchaseForEUAll must stay below the two lists
 * it concatenates.
 */
package com.amazon.tv.livetv.device.repository

import com.amazon.tv.livetv.device.datasource.CountryOfPurchase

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
     * Implementation: true only for a smart TV bought in an allowedProtonCopInEu country whose
     * device type id is in allowedEUMtkFos8Devices.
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

    /**
     * Implementation reads the HbbTV support flag directly, with no smart TV or country check.
     */
    fun isHbbTvFeatureSupported(): Boolean
    /**
     * Implementation returns the data source build version unchanged.
     */
    fun getBuildVersion(): Int
    /**
     * Implementation: smart TV, bought in a Proton EU, Proton APAC or simplified CX country, and
     * isProtonDevice true.
     */
    fun isEuApacProtonDevice(): Boolean
    /**
     * Implementation: smart TV bought in JP with ISDB support and isProtonDevice true, so it
     * implies isJPSmartTvWithISDB.
     */
    fun isJpProtonDevice(): Boolean
    /**
     * Implementation checks allowedProtonCopInEu and SIMPLIFIED_CX_COUNTRIES, not
     * allowedCountryOfPurchaseForEUWideband.
     */
    fun isEuWidebandDevice(): Boolean
    /**
     * Implementation matches the device type id exactly against allowedFunaiEpg, with no smart TV
     * or country check.
     */
    fun isFunaiEpgEnabled(): Boolean
    /**
     * Implementation: the ODM name starts with "lassen", compared case-sensitively.
     */
    fun isLassenDevice(): Boolean
    /**
     * Implementation: smart TV bought in GB or an EU4 country; IE and wideband countries give
     * false.
     */
    fun isEmeaSmartTv(): Boolean
}

// CountryOfPurchases
internal val US_COUNTRY_OF_PURCHASE = CountryOfPurchase("US")
/**
 * Private entries are reached only through the lists below; internal ones are also compared
 * directly by the implementation.
 */
private val CA_COUNTRY_OF_PURCHASE = CountryOfPurchase("CA")
private val MX_COUNTRY_OF_PURCHASE = CountryOfPurchase("MX")
private val BR_COUNTRY_OF_PURCHASE = CountryOfPurchase("BR")
internal val GB_COUNTRY_OF_PURCHASE = CountryOfPurchase("GB")
private val DE_COUNTRY_OF_PURCHASE = CountryOfPurchase("DE")
private val FR_COUNTRY_OF_PURCHASE = CountryOfPurchase("FR")
private val IT_COUNTRY_OF_PURCHASE = CountryOfPurchase("IT")
private val ES_COUNTRY_OF_PURCHASE = CountryOfPurchase("ES")
internal val IN_COUNTRY_OF_PURCHASE = CountryOfPurchase("IN")
internal val JP_COUNTRY_OF_PURCHASE = CountryOfPurchase("JP")
internal val IE_COUNTRY_OF_PURCHASE = CountryOfPurchase("IE")
private val HK_COUNTRY_OF_PURCHASE = CountryOfPurchase("HK")
private val TW_COUNTRY_OF_PURCHASE = CountryOfPurchase("TW")
private val AZ_COUNTRY_OF_PURCHASE = CountryOfPurchase("AZ")
private val NZ_COUNTRY_OF_PURCHASE = CountryOfPurchase("NZ")

// EU wideband countries of purchase
private val CH_COUNTRY_OF_PURCHASE = CountryOfPurchase("CH")
private val PT_COUNTRY_OF_PURCHASE = CountryOfPurchase("PT")
private val NL_COUNTRY_OF_PURCHASE = CountryOfPurchase("NL")
private val PL_COUNTRY_OF_PURCHASE = CountryOfPurchase("PL")
private val BE_COUNTRY_OF_PURCHASE = CountryOfPurchase("BE")
private val LU_COUNTRY_OF_PURCHASE = CountryOfPurchase("LU")
private val LI_COUNTRY_OF_PURCHASE = CountryOfPurchase("LI")
private val MT_COUNTRY_OF_PURCHASE = CountryOfPurchase("MT")
private val MC_COUNTRY_OF_PURCHASE = CountryOfPurchase("MC")
private val NO_COUNTRY_OF_PURCHASE = CountryOfPurchase("NO")

private val SE_COUNTRY_OF_PURCHASE = CountryOfPurchase("SE")
private val FI_COUNTRY_OF_PURCHASE = CountryOfPurchase("FI")
private val DK_COUNTRY_OF_PURCHASE = CountryOfPurchase("DK")
private val LV_COUNTRY_OF_PURCHASE = CountryOfPurchase("LV")
private val LT_COUNTRY_OF_PURCHASE = CountryOfPurchase("LT")
private val EE_COUNTRY_OF_PURCHASE = CountryOfPurchase("EE")
private val CY_COUNTRY_OF_PURCHASE = CountryOfPurchase("CY")
private val CZ_COUNTRY_OF_PURCHASE = CountryOfPurchase("CZ")

private val SK_COUNTRY_OF_PURCHASE = CountryOfPurchase("SK")
private val HU_COUNTRY_OF_PURCHASE = CountryOfPurchase("HU")
private val IS_COUNTRY_OF_PURCHASE = CountryOfPurchase("IS")
private val BG_COUNTRY_OF_PURCHASE = CountryOfPurchase("BG")
private val GR_COUNTRY_OF_PURCHASE = CountryOfPurchase("GR")
private val RO_COUNTRY_OF_PURCHASE = CountryOfPurchase("RO")
private val RS_COUNTRY_OF_PURCHASE = CountryOfPurchase("RS")
private val HR_COUNTRY_OF_PURCHASE = CountryOfPurchase("HR")
private val SI_COUNTRY_OF_PURCHASE = CountryOfPurchase("SI")
private val ME_COUNTRY_OF_PURCHASE = CountryOfPurchase("ME")
private val AD_COUNTRY_OF_PURCHASE = CountryOfPurchase("AD")
private val MK_COUNTRY_OF_PURCHASE = CountryOfPurchase("MK")
private val AL_COUNTRY_OF_PURCHASE = CountryOfPurchase("AL")
private val BA_COUNTRY_OF_PURCHASE = CountryOfPurchase("BA")
private val GE_COUNTRY_OF_PURCHASE = CountryOfPurchase("GE")
private val AT_COUNTRY_OF_PURCHASE = CountryOfPurchase("AT")

/**
 * Four countries; used by isEUSmartTv and isEmeaSmartTv.
 */
internal val allowedCountryOfPurchaseForEU4 = listOf(
    DE_COUNTRY_OF_PURCHASE,
    ES_COUNTRY_OF_PURCHASE,
    IT_COUNTRY_OF_PURCHASE,
    FR_COUNTRY_OF_PURCHASE
)
/**
 * Thirty-four countries, reached only through allowedCountryOfPurchaseForEUAll since the list is
 * private.
 */
private val allowedCountryOfPurchaseForEUWideband = listOf(
    CH_COUNTRY_OF_PURCHASE,
    PT_COUNTRY_OF_PURCHASE,
    NL_COUNTRY_OF_PURCHASE,
    PL_COUNTRY_OF_PURCHASE,
    BE_COUNTRY_OF_PURCHASE,
    LU_COUNTRY_OF_PURCHASE,
    LI_COUNTRY_OF_PURCHASE,
    MT_COUNTRY_OF_PURCHASE,
    MC_COUNTRY_OF_PURCHASE,
    NO_COUNTRY_OF_PURCHASE,
    SE_COUNTRY_OF_PURCHASE,
    FI_COUNTRY_OF_PURCHASE,
    DK_COUNTRY_OF_PURCHASE,
    LV_COUNTRY_OF_PURCHASE,
    LT_COUNTRY_OF_PURCHASE,
    EE_COUNTRY_OF_PURCHASE,
    CY_COUNTRY_OF_PURCHASE,
    CZ_COUNTRY_OF_PURCHASE,
    SK_COUNTRY_OF_PURCHASE,
    HU_COUNTRY_OF_PURCHASE,
    IS_COUNTRY_OF_PURCHASE,
    BG_COUNTRY_OF_PURCHASE,
    GR_COUNTRY_OF_PURCHASE,
    RO_COUNTRY_OF_PURCHASE,
    RS_COUNTRY_OF_PURCHASE,
    HR_COUNTRY_OF_PURCHASE,
    SI_COUNTRY_OF_PURCHASE,
    ME_COUNTRY_OF_PURCHASE,
    AD_COUNTRY_OF_PURCHASE,
    MK_COUNTRY_OF_PURCHASE,
    AL_COUNTRY_OF_PURCHASE,
    BA_COUNTRY_OF_PURCHASE,
    GE_COUNTRY_OF_PURCHASE,
    AT_COUNTRY_OF_PURCHASE,
)

/**
 * EU4 first, then wideband, giving 38 entries; used by isAnyEuSmartTv. GB and IE are in neither
 * part, so isAnyEuSmartTv is false for them.
 */
internal val allowedCountryOfPurchaseForEUAll =
    allowedCountryOfPurchaseForEU4 + allowedCountryOfPurchaseForEUWideband

/**
 * Nine countries, including GB, IE and NZ, with AT and LU also in the wideband list; used by
 * isEuApacProtonDevice, isEuWidebandDevice and isEUMtkFos8Device.
 */
internal val allowedProtonCopInEu: List<CountryOfPurchase> = listOf(
    DE_COUNTRY_OF_PURCHASE,
    GB_COUNTRY_OF_PURCHASE,
    NZ_COUNTRY_OF_PURCHASE,
    IE_COUNTRY_OF_PURCHASE,
    AT_COUNTRY_OF_PURCHASE,
    FR_COUNTRY_OF_PURCHASE,
    IT_COUNTRY_OF_PURCHASE,
    ES_COUNTRY_OF_PURCHASE,
    LU_COUNTRY_OF_PURCHASE
)
/**
 * Used only by isEuApacProtonDevice, alongside the EU and simplified CX lists.
 */
internal val allowedProtonCopInApac: List<CountryOfPurchase> = listOf(
    HK_COUNTRY_OF_PURCHASE,
    TW_COUNTRY_OF_PURCHASE
)

/**
 * Device type ids compared by exact string match against deviceTypeId.id.
 */
internal val allowedFunaiEpg = listOf("A2A6KZG5G101OX")

/**
 * Device type ids for isEUMtkFos8Device; the device also has to pass the Proton EU country check.
 */
internal val allowedEUMtkFos8Devices = listOf("A6BWM508RGNV6", "A1OWP9OTUPJFMR", "A29YEJUCSO2KM3", "ASA4NDZT8E80A", "AYJCSU8YJN026")
private val allowedCM2Devices = listOf("A6BWM508RGNV6", "A1OWP9OTUPJFMR")
