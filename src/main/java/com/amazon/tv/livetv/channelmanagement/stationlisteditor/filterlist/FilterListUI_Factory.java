/*
 * Builds FilterListUI objects from one value supplied per call, the grid view, plus three
 * dependencies drawn from injected providers. Callers either hold an instance made by create and
 * call get with a view, or call newInstance directly when they already hold every dependency.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import android.content.res.Resources;

import com.amazon.tv.livetv.view.AccessibleHorizontalGridView;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterListUI_Factory {
  private final Provider<FilterListViewModelFactory> filterListViewModelFactoryProvider;

  private final Provider<FilterListAdapter> filterListAdapterProvider;

  private final Provider<Resources> resourcesProvider;

  public FilterListUI_Factory(
      Provider<FilterListViewModelFactory> filterListViewModelFactoryProvider,
      Provider<FilterListAdapter> filterListAdapterProvider,
      Provider<Resources> resourcesProvider) {
    this.filterListViewModelFactoryProvider = filterListViewModelFactoryProvider;
    this.filterListAdapterProvider = filterListAdapterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  // Each call asks all three providers for a value afresh. Whether the view model factory, adapter
  // and resources are shared between UIs therefore depends on how those providers are scoped.
  public FilterListUI get(AccessibleHorizontalGridView view) {
    return newInstance(view, filterListViewModelFactoryProvider.get(), filterListAdapterProvider.get(), resourcesProvider.get());
  }

  public static FilterListUI_Factory create(
      Provider<FilterListViewModelFactory> filterListViewModelFactoryProvider,
      Provider<FilterListAdapter> filterListAdapterProvider,
      Provider<Resources> resourcesProvider) {
    return new FilterListUI_Factory(filterListViewModelFactoryProvider, filterListAdapterProvider, resourcesProvider);
  }

  // Builds the UI straight from values in hand and touches no provider. The grid view is passed
  // first and the resources last.
  public static FilterListUI newInstance(AccessibleHorizontalGridView view,
      FilterListViewModelFactory factory, FilterListAdapter adapter, Resources resources) {
    return new FilterListUI(view, factory, adapter, resources);
  }
}
