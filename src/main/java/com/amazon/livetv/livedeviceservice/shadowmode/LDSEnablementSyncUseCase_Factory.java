/*
 * Builds LDSEnablementSyncUseCase objects for Dagger from six providers: shadow mode enablement,
 * enable/disable notification, metrics, shared preferences, LDS enablement and work scheduling. No
 * dependency is wrapped in a Lazy here. get() resolves all six providers at once and passes them
 * to newInstance, which calls the constructor in the same order. create() and the constructor only
 * keep the providers.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import com.amazon.livetv.contentservice.utils.WorkManagerUtil;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LDSEnablementSyncUseCase_Factory implements Factory<LDSEnablementSyncUseCase> {
  private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;

  private final Provider<NotifyLdsEnableDisableHelper> notifyLdsEnableDisableHelperProvider;

  private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

  private final Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<WorkManagerUtil> workManagerUtilProvider;

  /**
   * Keeps the providers unresolved, so a dependency that cannot be built yet fails only later,
   * when get() is called.
   */
  public LDSEnablementSyncUseCase_Factory(
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<NotifyLdsEnableDisableHelper> notifyLdsEnableDisableHelperProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<WorkManagerUtil> workManagerUtilProvider) {
    this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    this.notifyLdsEnableDisableHelperProvider = notifyLdsEnableDisableHelperProvider;
    this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
    this.sharedPreferenceDataSourceProvider = sharedPreferenceDataSourceProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.workManagerUtilProvider = workManagerUtilProvider;
  }

  @Override
  public LDSEnablementSyncUseCase get() {
    // Every dependency is fetched eagerly, in parameter order. A provider that throws, such as the
    // shadow mode enablement one, stops the later ones from running. Each call returns a new use
    // case.
    return newInstance(shadowModeEnablementUseCaseProvider.get(), notifyLdsEnableDisableHelperProvider.get(), shadowModeMetricsHelperProvider.get(), sharedPreferenceDataSourceProvider.get(), ldsEnablementUseCaseProvider.get(), workManagerUtilProvider.get());
  }

  /**
   * Equivalent to calling the constructor, and returns a fresh factory each time rather than a
   * shared instance.
   */
  public static LDSEnablementSyncUseCase_Factory create(
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<NotifyLdsEnableDisableHelper> notifyLdsEnableDisableHelperProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<WorkManagerUtil> workManagerUtilProvider) {
    return new LDSEnablementSyncUseCase_Factory(shadowModeEnablementUseCaseProvider, notifyLdsEnableDisableHelperProvider, shadowModeMetricsHelperProvider, sharedPreferenceDataSourceProvider, ldsEnablementUseCaseProvider, workManagerUtilProvider);
  }

  /**
   * This is the construction path get() uses. Callers passing their own objects bypass the
   * providers entirely.
   */
  public static LDSEnablementSyncUseCase newInstance(
      ShadowModeEnablementUseCase shadowModeEnablementUseCase,
      NotifyLdsEnableDisableHelper notifyLdsEnableDisableHelper,
      ShadowModeMetricsHelper shadowModeMetricsHelper,
      SharedPreferenceDataSource sharedPreferenceDataSource,
      LDSEnablementUseCase ldsEnablementUseCase, WorkManagerUtil workManagerUtil) {
    return new LDSEnablementSyncUseCase(shadowModeEnablementUseCase, notifyLdsEnableDisableHelper, shadowModeMetricsHelper, sharedPreferenceDataSource, ldsEnablementUseCase, workManagerUtil);
  }
}
