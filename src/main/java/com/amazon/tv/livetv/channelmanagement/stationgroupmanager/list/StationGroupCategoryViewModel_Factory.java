/*
 * Builds StationGroupCategoryViewModel objects from a category passed in at call time plus a name
 * resolver drawn from the injection graph. get is the instance path that the interface adapter
 * uses, while newInstance is the static path that calls the constructor with both arguments
 * already resolved.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesStationGroup;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver;

import javax.inject.Provider;

public final class StationGroupCategoryViewModel_Factory {
  private final Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider;

  public StationGroupCategoryViewModel_Factory(
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider) {
    this.stationGroupCategoryNameResolverProvider = stationGroupCategoryNameResolverProvider;
  }

  public StationGroupCategoryViewModel get(LiveTvSourcesStationGroup.Category category) {
    // The category comes first and the resolver second, matching the constructor's parameter
    // order.
    return newInstance(category, stationGroupCategoryNameResolverProvider.get());
  }

  public static StationGroupCategoryViewModel_Factory create(
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider) {
    return new StationGroupCategoryViewModel_Factory(stationGroupCategoryNameResolverProvider);
  }

  public static StationGroupCategoryViewModel newInstance(LiveTvSourcesStationGroup.Category category,
      StationGroupCategoryNameResolver stationGroupCategoryNameResolver) {
    return new StationGroupCategoryViewModel(category, stationGroupCategoryNameResolver);
  }
}
