/*
 * Builds StationItemFocusChangeHandler objects from providers of a FocusPositionDataSource and a
 * LivePreviewDataSource. It implements Dagger's Factory, so it can serve directly as the Provider
 * of the handler. get resolves both providers, focus source first, and passes the results to
 * newInstance, which calls the constructor. The static create lets wiring code build the factory,
 * and newInstance builds a handler from values that are already resolved.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationItemFocusChangeHandler_Factory implements Factory<StationItemFocusChangeHandler> {
  /**
   * Both fields are resolved again on every get, so each handler receives whatever these providers
   * supply at that call.
   */
  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  public StationItemFocusChangeHandler_Factory(
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
  }

  @Override
  public StationItemFocusChangeHandler get() {
    // Needs no caller arguments, which is why this factory can implement the plain Factory
    // interface; the use-case and view-binder factories need caller arguments and so do not
    // implement it.
    return newInstance(focusPositionDataSourceProvider.get(), livePreviewDataSourceProvider.get());
  }

  public static StationItemFocusChangeHandler_Factory create(
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider) {
    return new StationItemFocusChangeHandler_Factory(focusPositionDataSourceProvider, livePreviewDataSourceProvider);
  }

  /**
   * The argument order matches the handler constructor: focus source, then preview source.
   */
  public static StationItemFocusChangeHandler newInstance(
      FocusPositionDataSource focusPositionDataSource, LivePreviewDataSource livePreviewDataSource) {
    return new StationItemFocusChangeHandler(focusPositionDataSource, livePreviewDataSource);
  }
}
