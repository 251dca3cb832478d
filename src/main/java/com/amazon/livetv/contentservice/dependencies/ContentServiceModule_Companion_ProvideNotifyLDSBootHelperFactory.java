/*
 * Produces a NotifyLdsStationChangeHelper from a Context, an LDSEnablementUseCase and a
 * ShadowModeEnablementUseCase, passing them to
 * ContentServiceModule.Companion.provideNotifyLDSBootHelper. The factory and method say
 * BootHelper, but the type provided, and the one dependents ask for, is
 * NotifyLdsStationChangeHelper. The providers are stored at construction and read only inside
 * get(), once each per call. Every get() therefore builds a fresh helper unless the module itself
 * reuses one. A null return is refused with NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory implements Factory<NotifyLdsStationChangeHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;

  public ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory(
      Provider<Context> contextProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
  }

  /**
   * The three providers are read in parameter order before the module is called. An exception from
   * any of them ends the call without a helper.
   */
  @Override
  public NotifyLdsStationChangeHelper get() {
    return provideNotifyLDSBootHelper(contextProvider.get(), ldsEnablementUseCaseProvider.get(), shadowModeEnablementUseCaseProvider.get());
  }

  public static ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory create(
      Provider<Context> contextProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider) {
    return new ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory(contextProvider, ldsEnablementUseCaseProvider, shadowModeEnablementUseCaseProvider);
  }

  /**
   * Callers that already hold the three instances can use this directly. It keeps the same null
   * check as get().
   */
  public static NotifyLdsStationChangeHelper provideNotifyLDSBootHelper(Context context,
      LDSEnablementUseCase ldsEnablementUseCase,
      ShadowModeEnablementUseCase shadowModeEnablementUseCase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.Companion.provideNotifyLDSBootHelper(context, ldsEnablementUseCase, shadowModeEnablementUseCase));
  }
}
