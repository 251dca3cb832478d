/*
 * Produces an LDSGlobalSyncHelper by resolving a Context, an LDSEnablementUseCase and an
 * LDSEnablementSyncUseCase, then calling provideLDSGlobalSyncHelper on ContentServiceModule's
 * Companion object. The constructor and create() only store the three providers. None is read
 * until get() runs, so building those dependencies waits until a helper is requested. Each get()
 * resolves all three again and calls the module afresh. A null helper from the module is rejected
 * with NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory implements Factory<LDSGlobalSyncHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<LDSEnablementSyncUseCase> ldsEnablementSyncUseCaseProvider;

  public ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory(
      Provider<Context> contextProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<LDSEnablementSyncUseCase> ldsEnablementSyncUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.ldsEnablementSyncUseCaseProvider = ldsEnablementSyncUseCaseProvider;
  }

  /**
   * Providers are resolved left to right as the parameters are listed. A failure building the
   * Context or the enablement use case therefore stops before the sync use case is requested.
   */
  @Override
  public LDSGlobalSyncHelper get() {
    return provideLDSGlobalSyncHelper(contextProvider.get(), ldsEnablementUseCaseProvider.get(), ldsEnablementSyncUseCaseProvider.get());
  }

  public static ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory create(
      Provider<Context> contextProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<LDSEnablementSyncUseCase> ldsEnablementSyncUseCaseProvider) {
    return new ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory(contextProvider, ldsEnablementUseCaseProvider, ldsEnablementSyncUseCaseProvider);
  }

  /**
   * Reached through the Companion field of ContentServiceModule, since the providing method is
   * declared there.
   */
  public static LDSGlobalSyncHelper provideLDSGlobalSyncHelper(Context context,
      LDSEnablementUseCase ldsEnablementUseCase,
      LDSEnablementSyncUseCase ldsEnablementSyncUseCase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.Companion.provideLDSGlobalSyncHelper(context, ldsEnablementUseCase, ldsEnablementSyncUseCase));
  }
}
