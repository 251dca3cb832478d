/*
 * Builds FilterViewModel objects, each from a coroutine scope and a LiveStationFilter chosen by
 * the caller plus five collaborators pulled from providers. Those collaborators are Android
 * resources, a focus change handler, a station list config source, a selected station group source
 * and a provider display name resolver. FilterViewModelFactory_Impl reaches this class through
 * get, and FilterViewModelFactory is the interface that the pill and tab binder factories in this
 * package take.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter;
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterViewModel_Factory {
  private final Provider<Resources> resourcesProvider;

  private final Provider<FilterFocusChangeHandler> filterFocusChangeHandlerProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  // Supplies the SelectedStationGroupDataSource, which FilterListViewModel_Factory also requires.
  // Whether both receive the same instance depends on how the provider is scoped.
  private final Provider<SelectedStationGroupDataSource> selectionStationGroupDataSourceProvider;

  private final Provider<ProviderDisplayNameResolver> providerDisplayNameResolverProvider;

  public FilterViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<FilterFocusChangeHandler> filterFocusChangeHandlerProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationGroupDataSource> selectionStationGroupDataSourceProvider,
      Provider<ProviderDisplayNameResolver> providerDisplayNameResolverProvider) {
    this.resourcesProvider = resourcesProvider;
    this.filterFocusChangeHandlerProvider = filterFocusChangeHandlerProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.selectionStationGroupDataSourceProvider = selectionStationGroupDataSourceProvider;
    this.providerDisplayNameResolverProvider = providerDisplayNameResolverProvider;
  }

  // Sends seven arguments to newInstance in a fixed order: the two per-call values first, then the
  // five provider results. Each provider is read once for every view model built.
  public FilterViewModel get(CoroutineScope scope, LiveStationFilter filter) {
    return newInstance(scope, filter, resourcesProvider.get(), filterFocusChangeHandlerProvider.get(), stationListConfigDataSourceProvider.get(), selectionStationGroupDataSourceProvider.get(), providerDisplayNameResolverProvider.get());
  }

  public static FilterViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<FilterFocusChangeHandler> filterFocusChangeHandlerProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<SelectedStationGroupDataSource> selectionStationGroupDataSourceProvider,
      Provider<ProviderDisplayNameResolver> providerDisplayNameResolverProvider) {
    return new FilterViewModel_Factory(resourcesProvider, filterFocusChangeHandlerProvider, stationListConfigDataSourceProvider, selectionStationGroupDataSourceProvider, providerDisplayNameResolverProvider);
  }

  // Builds a FilterViewModel from values already in hand without touching any provider. The
  // parameter order must match the FilterViewModel constructor, to which each value is passed
  // unchanged.
  public static FilterViewModel newInstance(CoroutineScope scope, LiveStationFilter filter,
      Resources resources, FilterFocusChangeHandler handler, StationListConfigDataSource configSource,
      SelectedStationGroupDataSource selectionSource, ProviderDisplayNameResolver resolver) {
    return new FilterViewModel(scope, filter, resources, handler, configSource, selectionSource, resolver);
  }
}
