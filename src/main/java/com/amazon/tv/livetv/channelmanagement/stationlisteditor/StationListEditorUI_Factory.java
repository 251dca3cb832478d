/*
 * Builds a StationListEditorUI from a caller-supplied layout binding plus a view-model factory, a
 * StationListAdapter and Resources taken from providers. The binding is the only per-call input.
 * The other three are fetched on every get call, so whether successive UIs share them depends on
 * how the providers are bound.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter;
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import javax.inject.Provider;

public final class StationListEditorUI_Factory {
  private final Provider<StationListEditorViewModelFactory> stationListEditorViewModelFactoryProvider;

  private final Provider<StationListAdapter> stationListAdapterProvider;

  private final Provider<Resources> resourcesProvider;

  public StationListEditorUI_Factory(
      Provider<StationListEditorViewModelFactory> stationListEditorViewModelFactoryProvider,
      Provider<StationListAdapter> stationListAdapterProvider,
      Provider<Resources> resourcesProvider) {
    this.stationListEditorViewModelFactoryProvider = stationListEditorViewModelFactoryProvider;
    this.stationListAdapterProvider = stationListAdapterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public StationListEditorUI get(
      ChannelManagementStationListEditorRootLayoutBinding binding) {
    // The provider values are passed in newInstance's parameter order: binding first, then
    // view-model factory, adapter and resources.
    return newInstance(binding, stationListEditorViewModelFactoryProvider.get(), stationListAdapterProvider.get(), resourcesProvider.get());
  }

  public static StationListEditorUI_Factory create(
      Provider<StationListEditorViewModelFactory> stationListEditorViewModelFactoryProvider,
      Provider<StationListAdapter> stationListAdapterProvider,
      Provider<Resources> resourcesProvider) {
    return new StationListEditorUI_Factory(stationListEditorViewModelFactoryProvider, stationListAdapterProvider, resourcesProvider);
  }

  /**
   * Static path that skips providers, for callers that already hold all four objects; get
   * delegates here, so both paths build the UI the same way.
   */
  public static StationListEditorUI newInstance(
      ChannelManagementStationListEditorRootLayoutBinding binding,
      StationListEditorViewModelFactory stationListEditorViewModelFactory,
      StationListAdapter stationListAdapter, Resources resources) {
    return new StationListEditorUI(binding, stationListEditorViewModelFactory, stationListAdapter, resources);
  }
}
