/*
 * Dagger Factory that assembles a StorageStatsCheckUseCase by pulling four dependencies from their
 * providers and passing them to UseCaseModule.Companion.storageStatsCheckUseCase. The providers
 * are stored at construction and read only inside get(), in the order context, scope, weblab,
 * wrapper.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.livetv.storage.StorageStatsCheckUseCase;
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UseCaseModule_Companion_StorageStatsCheckUseCaseFactory implements Factory<StorageStatsCheckUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<StorageWTFWeblab> storageWTFWeblabProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  /**
   * Stores the four providers without calling or checking them.
   */
  public UseCaseModule_Companion_StorageStatsCheckUseCaseFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<StorageWTFWeblab> storageWTFWeblabProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.storageWTFWeblabProvider = storageWTFWeblabProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public StorageStatsCheckUseCase get() {
    // Each get() resolves all four providers and runs the module function again, so two calls
    // produce two separately built use-case chains.
    return storageStatsCheckUseCase(contextProvider.get(), scopeProvider.get(), storageWTFWeblabProvider.get(), wtfWrapperProvider.get());
  }

  public static UseCaseModule_Companion_StorageStatsCheckUseCaseFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider,
      Provider<StorageWTFWeblab> storageWTFWeblabProvider, Provider<WtfWrapper> wtfWrapperProvider) {
    return new UseCaseModule_Companion_StorageStatsCheckUseCaseFactory(contextProvider, scopeProvider, storageWTFWeblabProvider, wtfWrapperProvider);
  }

  public static StorageStatsCheckUseCase storageStatsCheckUseCase(Context context,
      CoroutineScope scope, StorageWTFWeblab storageWTFWeblab, WtfWrapper wtfWrapper) {
    // The function is reached through the Kotlin companion instance. A null result would raise
    // NullPointerException, although the function's non-null Kotlin return type makes that
    // unexpected.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.Companion.storageStatsCheckUseCase(context, scope, storageWTFWeblab, wtfWrapper));
  }
}
