/*
 * Supplies a StorageServiceWrapper built from a Context by the module companion; the Context comes
 * from a Provider read on every get(), and the result is null-checked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.storage.StorageServiceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationListEditorModule_Companion_StorageServiceWrapperFactory implements Factory<StorageServiceWrapper> {
  /**
   * Holding a Provider instead of a Context defers the lookup until get(), so the factory can be
   * built before a Context is available.
   */
  private final Provider<Context> contextProvider;

  public StationListEditorModule_Companion_StorageServiceWrapperFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageServiceWrapper get() {
    return storageServiceWrapper(contextProvider.get());
  }

  public static StationListEditorModule_Companion_StorageServiceWrapperFactory create(
      Provider<Context> contextProvider) {
    return new StationListEditorModule_Companion_StorageServiceWrapperFactory(contextProvider);
  }

  public static StorageServiceWrapper storageServiceWrapper(Context context) {
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.storageServiceWrapper(context));
  }
}
