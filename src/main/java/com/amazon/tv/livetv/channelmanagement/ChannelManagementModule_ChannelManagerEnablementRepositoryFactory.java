/*
 * Dagger factory that supplies the channel manager EnablementRepository by delegating to
 * ChannelManagementModule.channelManagerEnablementRepository. It passes seven dependencies: an
 * application CoroutineScope, a SystemPropertiesWrapper, a DeviceInfoDataSource, three weblab
 * experiment objects and a ConfigurationManager. create() stores one Provider for each, and get()
 * resolves all seven on every call and passes them in the module method's parameter order. The
 * static channelManagerEnablementRepository can be called with ready values and applies the same
 * null check.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ChannelManagementModule_ChannelManagerEnablementRepositoryFactory implements Factory<EnablementRepository> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  /**
   * Typed as DeviceInfoDataSource even though its name says repository; the module method receives
   * it under the same mismatched name.
   */
  private final Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider;

  private final Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwoBetaWeblabProvider;

  /**
   * Supplies the ChannelManagerTwo7ASmartTvWeblab experiment, although the field and the module
   * parameter both carry the FTVE name, so match this field by type, not by name, when editing.
   */
  private final Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwoFTVEWeblabProvider;

  private final Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwoSMPWeblabProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ChannelManagementModule_ChannelManagerEnablementRepositoryFactory(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwoBetaWeblabProvider,
      Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwoFTVEWeblabProvider,
      Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwoSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.channelManagerTwoBetaWeblabProvider = channelManagerTwoBetaWeblabProvider;
    this.channelManagerTwoFTVEWeblabProvider = channelManagerTwoFTVEWeblabProvider;
    this.channelManagerTwoSMPWeblabProvider = channelManagerTwoSMPWeblabProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public EnablementRepository get() {
    // Every dependency is fetched again on each call, so this factory does not cache the
    // repository; any single-instance behaviour has to come from how the component wraps this
    // factory.
    return channelManagerEnablementRepository(applicationScopeProvider.get(), systemPropertiesWrapperProvider.get(), deviceInfoRepositoryProvider.get(), channelManagerTwoBetaWeblabProvider.get(), channelManagerTwoFTVEWeblabProvider.get(), channelManagerTwoSMPWeblabProvider.get(), configurationManagerProvider.get());
  }

  public static ChannelManagementModule_ChannelManagerEnablementRepositoryFactory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider,
      Provider<DeviceInfoDataSource> deviceInfoRepositoryProvider,
      Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwoBetaWeblabProvider,
      Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwoFTVEWeblabProvider,
      Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwoSMPWeblabProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ChannelManagementModule_ChannelManagerEnablementRepositoryFactory(applicationScopeProvider, systemPropertiesWrapperProvider, deviceInfoRepositoryProvider, channelManagerTwoBetaWeblabProvider, channelManagerTwoFTVEWeblabProvider, channelManagerTwoSMPWeblabProvider, configurationManagerProvider);
  }

  /**
   * Parameter order must stay in step with the module method and with get(). Three weblab
   * arguments sit next to each other, and a swap among them is caught at compile time only because
   * their types differ.
   */
  public static EnablementRepository channelManagerEnablementRepository(
      CoroutineScope applicationScope, SystemPropertiesWrapper systemPropertiesWrapper,
      DeviceInfoDataSource deviceInfoRepository,
      ChannelManagerTwo7ABetaWeblab channelManagerTwoBetaWeblab,
      ChannelManagerTwo7ASmartTvWeblab channelManagerTwoFTVEWeblab,
      ChannelManagerTwo7ASMPWeblab channelManagerTwoSMPWeblab,
      ConfigurationManager configurationManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // since the binding is not declared nullable; a non-null result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(ChannelManagementModule.channelManagerEnablementRepository(applicationScope, systemPropertiesWrapper, deviceInfoRepository, channelManagerTwoBetaWeblab, channelManagerTwoFTVEWeblab, channelManagerTwoSMPWeblab, configurationManager));
  }
}
