/*
 * Dagger factory that supplies the custom lists EnablementRepository through
 * ChannelManagementModule.customListsEnablementRepository. It passes a CoroutineScope, a
 * SystemPropertiesWrapper, a DeviceInfoDataSource, a ConfigurationManager and a second
 * EnablementRepository, so one enablement repository is built from another. get() resolves all
 * five providers on each call and passes them in the module method's order.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ChannelManagementModule_CustomListsEnablementRepositoryFactory implements Factory<EnablementRepository> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  /**
   * Typed DeviceInfoDataSource despite the repository name, the same as in the channel manager
   * factory.
   */
  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * This has the same type as this factory's output, so the component has to wire it to a
   * different binding to avoid a cycle; its name points at the channel manager repository.
   */
  private final Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

  public ChannelManagementModule_CustomListsEnablementRepositoryFactory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.channelManagerEnablementRepositoryProvider = channelManagerEnablementRepositoryProvider;
  }

  @Override
  public EnablementRepository get() {
    // The input repository is resolved before the module method runs, so creating this repository
    // also creates or fetches the one it depends on.
    return customListsEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), configurationManagerProvider.get(), channelManagerEnablementRepositoryProvider.get());
  }

  public static ChannelManagementModule_CustomListsEnablementRepositoryFactory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
    return new ChannelManagementModule_CustomListsEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, configurationManagerProvider, channelManagerEnablementRepositoryProvider);
  }

  public static EnablementRepository customListsEnablementRepository(
      CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper,
      DeviceInfoDataSource deviceInfoRepository, ConfigurationManager configurationManager,
      EnablementRepository channelManagerEnablementRepository) {
    // Throws a NullPointerException if the module method returns null; a non-null result is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.customListsEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, configurationManager, channelManagerEnablementRepository));
  }
}
