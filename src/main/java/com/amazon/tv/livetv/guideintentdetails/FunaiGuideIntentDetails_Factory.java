/*
 * Dagger factory for FunaiGuideIntentDetails. It keeps a provider of the smart TV device-info
 * repository, and each get pulls a repository from that provider and passes it through newInstance
 * to the constructor.
 */
package com.amazon.tv.livetv.guideintentdetails;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FunaiGuideIntentDetails_Factory implements Factory<FunaiGuideIntentDetails> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public FunaiGuideIntentDetails_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public FunaiGuideIntentDetails get() {
    // The provider is asked on every call, so whether the repository is shared or fresh depends on
    // how that provider was bound.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static FunaiGuideIntentDetails_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new FunaiGuideIntentDetails_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  public static FunaiGuideIntentDetails newInstance(
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new FunaiGuideIntentDetails(smartTvDeviceInfoRepository);
  }
}
