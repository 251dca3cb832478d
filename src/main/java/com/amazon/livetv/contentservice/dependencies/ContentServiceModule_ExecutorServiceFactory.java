/*
 * Adapts ContentServiceModule.executorService() to Dagger's Factory interface with no inputs.
 * Every get() calls the module method again and null-checks what it returns.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return executorService();
  }

  public static ContentServiceModule_ExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService executorService() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.executorService());
  }

  // The holder class creates the single shared factory only when create() first touches it. Class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final ContentServiceModule_ExecutorServiceFactory INSTANCE = new ContentServiceModule_ExecutorServiceFactory();
  }
}
