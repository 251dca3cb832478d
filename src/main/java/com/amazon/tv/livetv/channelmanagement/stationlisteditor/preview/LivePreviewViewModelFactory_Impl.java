/*
 * Adapts LivePreviewViewModel_Factory to the LivePreviewViewModelFactory interface so a caller can
 * supply the CoroutineScope for each view model while the delegate fills in the other
 * dependencies.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LivePreviewViewModelFactory_Impl implements LivePreviewViewModelFactory {
  private final LivePreviewViewModel_Factory delegateFactory;

  LivePreviewViewModelFactory_Impl(LivePreviewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LivePreviewViewModel create(CoroutineScope scope) {
    return delegateFactory.get(scope);
  }

  public static Provider<LivePreviewViewModelFactory> create(
      LivePreviewViewModel_Factory delegateFactory) {
    // The returned provider always gives back this one adapter instance.
    return InstanceFactory.create(new LivePreviewViewModelFactory_Impl(delegateFactory));
  }
}
