/*
 * Stateless Dagger factory for the foreground activity tracker. create always returns one shared
 * factory, and each get calls the module method again.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.ForegroundActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_ActivityLifecycleTrackerFactory implements Factory<ForegroundActivityTracker> {
  @Override
  public ForegroundActivityTracker get() {
    return activityLifecycleTracker();
  }

  public static GordonUiModule_ActivityLifecycleTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForegroundActivityTracker activityLifecycleTracker() {
    return Preconditions.checkNotNullFromProvides(GordonUiModule.activityLifecycleTracker());
  }

  /**
   * The JVM initializes this holder class on first access, so INSTANCE is created lazily and
   * exactly once, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final GordonUiModule_ActivityLifecycleTrackerFactory INSTANCE = new GordonUiModule_ActivityLifecycleTrackerFactory();
  }
}
