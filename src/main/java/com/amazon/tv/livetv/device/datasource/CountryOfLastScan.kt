package com.amazon.tv.livetv.device.datasource

/**
 * The country of the last channel scan; null when no scan stored one.
 */
data class CountryOfLastScan(val countryCode: String?)
