/*
 * Contract that supplies the device's country of purchase as a value.
 */
package com.amazon.tv.livetv.device.datasource

interface CountryOfPurchaseDataSource {
    fun getCountryOfPurchase(): CountryOfPurchase
}
