package com.amazon.tv.livetv.device.datasource

/**
 * The device's country of purchase as a country code, e.g. "US".
 */
data class CountryOfPurchase(val countryCode: String)
