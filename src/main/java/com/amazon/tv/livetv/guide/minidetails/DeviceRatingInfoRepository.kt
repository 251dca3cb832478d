/*
 * Exposes one flag telling whether the device's country of purchase is DE.
 */
package com.amazon.tv.livetv.guide.minidetails

internal interface DeviceRatingInfoRepository {
  val isCountryOfPurchaseDE: Boolean
}
