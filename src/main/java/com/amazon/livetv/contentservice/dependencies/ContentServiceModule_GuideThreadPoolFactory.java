/*
 * Hands out the ExecutorService built by ContentServiceModule.guideThreadPool, rejecting a null
 * one. It needs no inputs, so a single shared factory object serves every caller.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GuideThreadPoolFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return guideThreadPool();
  }

  public static ContentServiceModule_GuideThreadPoolFactory create() {
    // Always returns the same shared factory rather than a new one.
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService guideThreadPool() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.guideThreadPool());
  }

  // The holder class is loaded on first access, so the shared factory is created lazily, and the
  // JVM makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final ContentServiceModule_GuideThreadPoolFactory INSTANCE = new ContentServiceModule_GuideThreadPoolFactory();
  }
}
