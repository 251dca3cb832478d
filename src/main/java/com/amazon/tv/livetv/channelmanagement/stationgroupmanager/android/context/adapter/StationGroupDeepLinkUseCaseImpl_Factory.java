/*
 * Builds StationGroupDeepLinkUseCaseImpl objects for dependency injection. Each get() call pulls
 * an ActivityStarterWrapper from the held provider and passes it through newInstance to the
 * constructor, so every call yields a new use case.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.android.context.adapter;

import com.amazon.tv.livetv.ActivityStarterWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupDeepLinkUseCaseImpl_Factory implements Factory<StationGroupDeepLinkUseCaseImpl> {
  private final Provider<ActivityStarterWrapper> activityStarterProvider;

  public StationGroupDeepLinkUseCaseImpl_Factory(
      Provider<ActivityStarterWrapper> activityStarterProvider) {
    this.activityStarterProvider = activityStarterProvider;
  }

  @Override
  public StationGroupDeepLinkUseCaseImpl get() {
    // The provider is queried here rather than in the constructor, so the wrapper is resolved only
    // when a use case is actually requested.
    return newInstance(activityStarterProvider.get());
  }

  public static StationGroupDeepLinkUseCaseImpl_Factory create(
      Provider<ActivityStarterWrapper> activityStarterProvider) {
    return new StationGroupDeepLinkUseCaseImpl_Factory(activityStarterProvider);
  }

  public static StationGroupDeepLinkUseCaseImpl newInstance(
      ActivityStarterWrapper activityStarter) {
    return new StationGroupDeepLinkUseCaseImpl(activityStarter);
  }
}
