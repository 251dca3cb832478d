/*
 * Dagger factory for VewdGuideIntentDetails. Unlike the Proton and Funai factories, it needs two
 * inputs: the smart TV device-info repository and a DeviceInfoDataSource. Both providers are held
 * from construction, and get resolves the repository first, then the data source, and passes both
 * to newInstance.
 */
package com.amazon.tv.livetv.guideintentdetails;

import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VewdGuideIntentDetails_Factory implements Factory<VewdGuideIntentDetails> {
  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  /**
   * Supplies the DeviceInfoDataSource, which the constructor receives under the parameter name
   * dataStore.
   */
  private final Provider<DeviceInfoDataSource> dataStoreProvider;

  public VewdGuideIntentDetails_Factory(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> dataStoreProvider) {
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public VewdGuideIntentDetails get() {
    return newInstance(smartTvDeviceInfoRepositoryProvider.get(), dataStoreProvider.get());
  }

  public static VewdGuideIntentDetails_Factory create(
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<DeviceInfoDataSource> dataStoreProvider) {
    return new VewdGuideIntentDetails_Factory(smartTvDeviceInfoRepositoryProvider, dataStoreProvider);
  }

  /**
   * Argument order must match the constructor: repository first, data source second.
   */
  public static VewdGuideIntentDetails newInstance(
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, DeviceInfoDataSource dataStore) {
    return new VewdGuideIntentDetails(smartTvDeviceInfoRepository, dataStore);
  }
}
