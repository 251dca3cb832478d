/*
 * Supplies FeatureSetFilter objects through Dagger's Factory interface. get pulls a
 * SmartTvDeviceInfoRepository from the held provider and builds a fresh filter on every call,
 * while newInstance builds one from a repository handed in directly.
 */
package com.amazon.livetv.contentservice.utils;

import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureSetFilter_Factory implements Factory<FeatureSetFilter> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  public FeatureSetFilter_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
  }

  @Override
  public FeatureSetFilter get() {
    // No caching happens here. Whether repeated calls share one repository depends only on the
    // provider passed to create.
    return newInstance(smartTvDeviceInfoRepositoryProvider.get());
  }

  public static FeatureSetFilter_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider) {
    return new FeatureSetFilter_Factory(smartTvDeviceInfoRepositoryProvider);
  }

  public static FeatureSetFilter newInstance(SmartTvDeviceInfoRepository smartTvDeviceInfoRepository) {
    return new FeatureSetFilter(smartTvDeviceInfoRepository);
  }
}
