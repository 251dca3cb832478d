/*
 * Implements StationGroupCategoryViewModelFactory by forwarding each category to
 * StationGroupCategoryViewModel_Factory, which adds the injected name resolver. create wraps one
 * such adapter in a Provider that returns that same adapter every time.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StationGroupCategoryViewModelFactory_Impl implements StationGroupCategoryViewModelFactory {
  private final StationGroupCategoryViewModel_Factory delegateFactory;

  StationGroupCategoryViewModelFactory_Impl(
      StationGroupCategoryViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationGroupCategoryViewModel create(LiveTvSourcesStationGroup.Category category) {
    // The adapter keeps no state of its own, so calls with different categories do not affect each
    // other.
    return delegateFactory.get(category);
  }

  public static Provider<StationGroupCategoryViewModelFactory> create(
      StationGroupCategoryViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StationGroupCategoryViewModelFactory_Impl(delegateFactory));
  }
}
