/*
 * Builds StationListContainerV2 objects from values known only at call time (parent view,
 * coroutine scope, guide view model) plus a StationInfoRepository taken from an injected provider.
 * Callers use create to wrap a provider, then get for each container; newInstance does the actual
 * construction and can be called directly when the repository is already at hand.
 */
package com.amazon.tv.livetv.guide.stationlist.v2;

import android.view.View;

import com.amazon.tv.livetv.core.data.repositories.StationInfoRepository;
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationListContainerV2_Factory {
  /**
   * Read on every get call, so each container receives whatever this provider hands out at that
   * moment.
   */
  private final Provider<StationInfoRepository> stationInfoRepositoryProvider;

  public StationListContainerV2_Factory(
      Provider<StationInfoRepository> stationInfoRepositoryProvider) {
    this.stationInfoRepositoryProvider = stationInfoRepositoryProvider;
  }

  /**
   * Combines the caller's runtime arguments with a repository fetched now from the provider and
   * passes all four to newInstance.
   */
  public StationListContainerV2 get(View view, CoroutineScope coroutineScope, GuideViewModel guideViewModel) {
    return newInstance( view,coroutineScope,guideViewModel, stationInfoRepositoryProvider.get());
  }

  public static StationListContainerV2_Factory create(
      Provider<StationInfoRepository> stationInfoRepositoryProvider) {
    return new StationListContainerV2_Factory(stationInfoRepositoryProvider);
  }

  /**
   * Passes the arguments straight to the constructor in the same order; nothing is checked or
   * cached here.
   */
  public static StationListContainerV2 newInstance(View parent, CoroutineScope coroutineScope, GuideViewModel guideViewModel, StationInfoRepository stationInfoRepository) {
    return new StationListContainerV2( parent, coroutineScope, guideViewModel,
            stationInfoRepository);
  }
}
