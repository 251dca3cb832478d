/*
 * Builds LiveTvSourcesUI objects from a layout binding known only at call time, plus a list
 * adapter and a view model supplied through providers. It does not implement Factory because get()
 * needs the binding as an argument; LiveTvSourcesUIFactory_Impl calls it.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager;

import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupListAdapter;
import com.amazon.tv.livetv.databinding.ChannelManagementLiveTvSourcesLayoutBinding;

import javax.inject.Provider;

public final class LiveTvSourcesUI_Factory {
  private final Provider<StationGroupListAdapter> stationGroupListAdapterProvider;

  private final Provider<LiveTvSourcesViewModel> viewModelProvider;

  public LiveTvSourcesUI_Factory(Provider<StationGroupListAdapter> stationGroupListAdapterProvider,
      Provider<LiveTvSourcesViewModel> viewModelProvider) {
    this.stationGroupListAdapterProvider = stationGroupListAdapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public LiveTvSourcesUI get(ChannelManagementLiveTvSourcesLayoutBinding binding) {
    // Both providers are asked again on every call, so whether two UIs share an adapter or a view
    // model depends on those providers.
    return newInstance(binding, stationGroupListAdapterProvider.get(), viewModelProvider.get());
  }

  public static LiveTvSourcesUI_Factory create(
      Provider<StationGroupListAdapter> stationGroupListAdapterProvider,
      Provider<LiveTvSourcesViewModel> viewModelProvider) {
    return new LiveTvSourcesUI_Factory(stationGroupListAdapterProvider, viewModelProvider);
  }

  public static LiveTvSourcesUI newInstance(ChannelManagementLiveTvSourcesLayoutBinding binding,
      StationGroupListAdapter stationGroupListAdapter, LiveTvSourcesViewModel viewModel) {
    // The argument order must match the constructor's parameters.
    return new LiveTvSourcesUI(binding, stationGroupListAdapter, viewModel);
  }
}
