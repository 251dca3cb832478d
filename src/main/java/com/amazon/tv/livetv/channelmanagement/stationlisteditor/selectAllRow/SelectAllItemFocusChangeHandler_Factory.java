/*
 * Creates SelectAllItemFocusChangeHandler objects from two injected providers, the focus position
 * source and the live preview data source. get fetches both and passes them to newInstance, which
 * runs the constructor; nothing is cached here.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAllItemFocusChangeHandler_Factory implements Factory<SelectAllItemFocusChangeHandler> {
  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  /**
   * Same LivePreviewDataSource type the preview package's factory builds, so whether the handler
   * and the preview share one instance depends on the provider passed in.
   */
  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  public SelectAllItemFocusChangeHandler_Factory(
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
  }

  @Override
  public SelectAllItemFocusChangeHandler get() {
    return newInstance(focusPositionDataSourceProvider.get(), livePreviewDataSourceProvider.get());
  }

  public static SelectAllItemFocusChangeHandler_Factory create(
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    return new SelectAllItemFocusChangeHandler_Factory(focusPositionDataSourceProvider, livePreviewDataSourceProvider);
  }

  public static SelectAllItemFocusChangeHandler newInstance(
      FocusPositionDataSource focusPositionDataSource,
      LivePreviewDataSource livePreviewDataSource) {
    // Arguments go in focus-then-preview order to match the constructor.
    return new SelectAllItemFocusChangeHandler(focusPositionDataSource, livePreviewDataSource);
  }
}
