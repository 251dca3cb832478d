/*
 * Dagger factory for ProtonGuideIntentDetails, which needs only the smart TV device-info
 * repository; the provider is stored at construction and resolved again each time get is called.
 */
package com.amazon.tv.livetv.guideintentdetails;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtonGuideIntentDetails_Factory implements Factory<ProtonGuideIntentDetails> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public ProtonGuideIntentDetails_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public ProtonGuideIntentDetails get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static ProtonGuideIntentDetails_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new ProtonGuideIntentDetails_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  /**
   * Builds the details directly from a given repository without going through the provider; get
   * delegates here, so both paths share one constructor call.
   */
  public static ProtonGuideIntentDetails newInstance(
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new ProtonGuideIntentDetails(smartTvDeviceInfoRepository);
  }
}
