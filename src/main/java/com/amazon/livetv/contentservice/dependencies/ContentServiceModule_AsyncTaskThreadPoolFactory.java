/*
 * Supplies the Executor returned by ContentServiceModule.asyncTaskThreadPool. It has no fields, so
 * create() always returns the one factory held in InstanceHolder.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ContentServiceModule_AsyncTaskThreadPoolFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return asyncTaskThreadPool();
  }

  public static ContentServiceModule_AsyncTaskThreadPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * get() calls this on every request, so whether callers share an executor is decided by the
   * module method, not here. A null from the module throws NullPointerException.
   */
  public static Executor asyncTaskThreadPool() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.asyncTaskThreadPool());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_AsyncTaskThreadPoolFactory INSTANCE = new ContentServiceModule_AsyncTaskThreadPoolFactory();
  }
}
