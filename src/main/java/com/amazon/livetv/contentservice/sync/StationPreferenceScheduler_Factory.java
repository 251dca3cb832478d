/*
 * Builds StationPreferenceScheduler objects from a Context provider. get() reads the provider on
 * each call and returns a new scheduler. newInstance() takes a ready Context instead.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationPreferenceScheduler_Factory implements Factory<StationPreferenceScheduler> {
  private final Provider<Context> contextProvider;

  public StationPreferenceScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StationPreferenceScheduler get() {
    // Nothing is cached: each call creates a separate scheduler, and all of them schedule under
    // the same job ids.
    return newInstance(contextProvider.get());
  }

  public static StationPreferenceScheduler_Factory create(Provider<Context> contextProvider) {
    return new StationPreferenceScheduler_Factory(contextProvider);
  }

  public static StationPreferenceScheduler newInstance(Context context) {
    return new StationPreferenceScheduler(context);
  }
}
