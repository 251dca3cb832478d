/*
 * Defines the DE country-of-purchase value that the repository compares against.
 */
@file:JvmName("DeviceRatingInfoRepositoryKt")

package com.amazon.tv.livetv.guide.minidetails

import com.amazon.tv.livetv.device.datasource.CountryOfPurchase

internal val DE_COUNTRY_OF_PURCHASE = CountryOfPurchase("DE")
