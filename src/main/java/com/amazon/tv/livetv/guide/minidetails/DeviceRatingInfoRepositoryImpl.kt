/*
 * Answers that flag by comparing the data source's country of purchase with
 * DE_COUNTRY_OF_PURCHASE.
 */
package com.amazon.tv.livetv.guide.minidetails

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource

internal class DeviceRatingInfoRepositoryImpl(
  private val dataSource: DeviceInfoDataSource,
) : DeviceRatingInfoRepository {
  /**
   * Lazy, so the data source is read once on first access and later changes aren't seen.
   */
  override val isCountryOfPurchaseDE by lazy {
    dataSource.countryOfPurchase == DE_COUNTRY_OF_PURCHASE
  }
}
