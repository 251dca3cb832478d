/*
 * Provides the LiveEventPreviewProgramNullCursorMetricDataSource from the no-argument
 * ContentServiceModule method. A single factory object, held in a lazily loaded holder class,
 * serves all callers. Each get call runs the module method again, and a null return throws a
 * NullPointerException rather than reaching the caller.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory implements Factory<LiveEventPreviewProgramNullCursorMetricDataSource> {
  @Override
  public LiveEventPreviewProgramNullCursorMetricDataSource get() {
    // Keeps no data source between calls; whether callers share one instance depends only on what
    // the module method returns.
    return liveEventPreviewProgramNullCursorMetricDataSource();
  }

  public static ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory create(
      ) {
    // Returns the shared instance, so repeated create calls give the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static LiveEventPreviewProgramNullCursorMetricDataSource liveEventPreviewProgramNullCursorMetricDataSource(
      ) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.liveEventPreviewProgramNullCursorMetricDataSource());
  }

  // The JVM loads the holder class on first use, so the shared factory is built once, on demand,
  // with thread-safe initialization.
  private static final class InstanceHolder {
    private static final ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory INSTANCE = new ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory();
  }
}
