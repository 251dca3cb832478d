/*
 * Builds a FilterFocusChangeHandler from an ApplyFilterUseCase and a LivePreviewDataSource,
 * resolving both from Providers each time get() runs. The use case is requested by its interface
 * type, so the handler receives whatever implementation the component binds to it.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterFocusChangeHandler_Factory implements Factory<FilterFocusChangeHandler> {
  private final Provider<ApplyFilterUseCase> applyFilterUseCaseProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  public FilterFocusChangeHandler_Factory(Provider<ApplyFilterUseCase> applyFilterUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    this.applyFilterUseCaseProvider = applyFilterUseCaseProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
  }

  @Override
  public FilterFocusChangeHandler get() {
    // Builds a new handler on each call, and both dependencies are fetched again, so whether
    // handlers share them depends on how those providers are scoped.
    return newInstance(applyFilterUseCaseProvider.get(), livePreviewDataSourceProvider.get());
  }

  public static FilterFocusChangeHandler_Factory create(
      Provider<ApplyFilterUseCase> applyFilterUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    return new FilterFocusChangeHandler_Factory(applyFilterUseCaseProvider, livePreviewDataSourceProvider);
  }

  public static FilterFocusChangeHandler newInstance(ApplyFilterUseCase applyFilterUseCase,
      LivePreviewDataSource livePreviewDataSource) {
    return new FilterFocusChangeHandler(applyFilterUseCase, livePreviewDataSource);
  }
}
