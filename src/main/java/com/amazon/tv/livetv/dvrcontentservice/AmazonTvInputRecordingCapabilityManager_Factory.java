/*
 * Dagger factory that builds the capability manager from a Context provider. The factory keeps no
 * instance, so each get call yields a new manager with its own empty cache.
 */
package com.amazon.tv.livetv.dvrcontentservice;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonTvInputRecordingCapabilityManager_Factory implements Factory<AmazonTvInputRecordingCapabilityManager> {
  private final Provider<Context> contextProvider;

  public AmazonTvInputRecordingCapabilityManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmazonTvInputRecordingCapabilityManager get() {
    // Resolves the Context on every call, not once at construction.
    return newInstance(contextProvider.get());
  }

  public static AmazonTvInputRecordingCapabilityManager_Factory create(
      Provider<Context> contextProvider) {
    return new AmazonTvInputRecordingCapabilityManager_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context; get delegates here.
   */
  public static AmazonTvInputRecordingCapabilityManager newInstance(Context context) {
    return new AmazonTvInputRecordingCapabilityManager(context);
  }
}
