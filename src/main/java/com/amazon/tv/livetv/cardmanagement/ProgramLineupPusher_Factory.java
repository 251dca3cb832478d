/*
 * Dagger factory that builds a ProgramLineupPusher from ten injected providers. The constructor
 * and create only store the providers. get pulls one value from each provider, in the order of
 * ProgramLineupPusher's constructor arguments, and hands them to newInstance, which calls that
 * constructor directly. The providers are kept for the life of the factory and asked afresh on
 * every get call. Whether each call yields new or shared dependencies therefore depends on how
 * each provider is scoped.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.Context;

import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepository;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramLineupPusher_Factory implements Factory<ProgramLineupPusher> {
  /**
   * Each field supplies one ProgramLineupPusher constructor argument, and the fields are declared
   * in the same order as the arguments passed in get and newInstance.
   */
  private final Provider<Hub> hubProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProgramManager> programManagerProvider;

  private final Provider<ProviderManager> providerManagerProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<ProgramAiringRepository> programAiringRepositoryProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<LiveTvItemTemplateUtil> liveTvItemTemplateUtilProvider;

  /**
   * Supplies the SmartTvDeviceInfoRepository that is passed on as the deviceInfo argument.
   */
  private final Provider<SmartTvDeviceInfoRepository> deviceInfoProvider;

  private final Provider<ProgramsDataHelper> programsDataHelperProvider;

  public ProgramLineupPusher_Factory(Provider<Hub> hubProvider,
      Provider<Context> contextProvider, Provider<ProgramManager> programManagerProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<LiveTvItemTemplateUtil> liveTvItemTemplateUtilProvider,
      Provider<SmartTvDeviceInfoRepository> deviceInfoProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    // None of the providers is null-checked or called here, so a null provider fails only later,
    // when get dereferences it.
    this.hubProvider = hubProvider;
    this.contextProvider = contextProvider;
    this.programManagerProvider = programManagerProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.programAiringRepositoryProvider = programAiringRepositoryProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.liveTvItemTemplateUtilProvider = liveTvItemTemplateUtilProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.programsDataHelperProvider = programsDataHelperProvider;
  }

  @Override
  public ProgramLineupPusher get() {
    // Resolves the providers left to right in argument order; if any get throws, no
    // ProgramLineupPusher is built and the exception reaches the caller.
    return newInstance(hubProvider.get(), contextProvider.get(), programManagerProvider.get(), providerManagerProvider.get(), providerRegistryProvider.get(), programAiringRepositoryProvider.get(), ldsEnablementUseCaseProvider.get(), liveTvItemTemplateUtilProvider.get(), deviceInfoProvider.get(), programsDataHelperProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static ProgramLineupPusher_Factory create(Provider<Hub> hubProvider,
      Provider<Context> contextProvider, Provider<ProgramManager> programManagerProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProgramAiringRepository> programAiringRepositoryProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<LiveTvItemTemplateUtil> liveTvItemTemplateUtilProvider,
      Provider<SmartTvDeviceInfoRepository> deviceInfoProvider,
      Provider<ProgramsDataHelper> programsDataHelperProvider) {
    return new ProgramLineupPusher_Factory(hubProvider, contextProvider, programManagerProvider, providerManagerProvider, providerRegistryProvider, programAiringRepositoryProvider, ldsEnablementUseCaseProvider, liveTvItemTemplateUtilProvider, deviceInfoProvider, programsDataHelperProvider);
  }

  /**
   * Builds a ProgramLineupPusher from values that are already resolved, skipping the providers
   * entirely, so it can be used when the dependencies are held directly.
   */
  public static ProgramLineupPusher newInstance(Hub hub, Context context,
      ProgramManager programManager, ProviderManager providerManager,
      IProviderRegistry providerRegistry, ProgramAiringRepository programAiringRepository,
      LDSEnablementUseCase ldsEnablementUseCase, LiveTvItemTemplateUtil liveTvItemTemplateUtil,
      SmartTvDeviceInfoRepository deviceInfo, ProgramsDataHelper programsDataHelper) {
    return new ProgramLineupPusher(hub, context, programManager, providerManager, providerRegistry, programAiringRepository, ldsEnablementUseCase, liveTvItemTemplateUtil, deviceInfo, programsDataHelper);
  }
}
