/*
 * Supplies the LiveEventChannelNullCursorMetricDataSource built by
 * ContentServiceModule.channelNullCursorMetricDataSource. The factory needs no dependencies and
 * keeps no state, so create() returns one shared instance.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentServiceModule_ChannelNullCursorMetricDataSourceFactory implements Factory<LiveEventChannelNullCursorMetricDataSource> {
  @Override
  public LiveEventChannelNullCursorMetricDataSource get() {
    return channelNullCursorMetricDataSource();
  }

  public static ContentServiceModule_ChannelNullCursorMetricDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Called on every get(); nothing here keeps the result. Whether callers see one shared data
   * source is up to the module method, and a null result throws NullPointerException.
   */
  public static LiveEventChannelNullCursorMetricDataSource channelNullCursorMetricDataSource() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.channelNullCursorMetricDataSource());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_ChannelNullCursorMetricDataSourceFactory INSTANCE = new ContentServiceModule_ChannelNullCursorMetricDataSourceFactory();
  }
}
