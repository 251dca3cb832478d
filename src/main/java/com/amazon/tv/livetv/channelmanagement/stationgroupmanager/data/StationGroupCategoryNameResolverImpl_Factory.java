/*
 * Creates StationGroupCategoryNameResolverImpl objects by taking Android Resources from the
 * injected provider on each get() and passing them to the constructor through newInstance.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupCategoryNameResolverImpl_Factory implements Factory<StationGroupCategoryNameResolverImpl> {
  private final Provider<Resources> resourcesProvider;

  public StationGroupCategoryNameResolverImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StationGroupCategoryNameResolverImpl get() {
    // Resources are fetched on every call, so a resolver built later receives whatever Resources
    // the provider supplies at that moment.
    return newInstance(resourcesProvider.get());
  }

  public static StationGroupCategoryNameResolverImpl_Factory create(
      Provider<Resources> resourcesProvider) {
    return new StationGroupCategoryNameResolverImpl_Factory(resourcesProvider);
  }

  public static StationGroupCategoryNameResolverImpl newInstance(Resources resources) {
    return new StationGroupCategoryNameResolverImpl(resources);
  }
}
