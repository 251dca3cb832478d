/*
 * Supplies LiveTvSourcesInvalidatorImpl objects to Dagger, each built around the Invalidator the
 * provider returns at call time. create only stores the provider. get asks it once per call and
 * passes the result to newInstance, which callers that already hold an Invalidator can also use
 * directly.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTvSourcesInvalidatorImpl_Factory implements Factory<LiveTvSourcesInvalidatorImpl> {
  private final Provider<Invalidator> invalidatorProvider;

  public LiveTvSourcesInvalidatorImpl_Factory(Provider<Invalidator> invalidatorProvider) {
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public LiveTvSourcesInvalidatorImpl get() {
    return newInstance(invalidatorProvider.get());
  }

  public static LiveTvSourcesInvalidatorImpl_Factory create(Provider<Invalidator> invalidatorProvider) {
    return new LiveTvSourcesInvalidatorImpl_Factory(invalidatorProvider);
  }

  public static LiveTvSourcesInvalidatorImpl newInstance(Invalidator invalidator) {
    return new LiveTvSourcesInvalidatorImpl(invalidator);
  }
}
