/*
 * Supplies the CoroutineScope returned by ContentServiceModule.applicationScope. It takes no
 * inputs and holds no state, so every create() call hands back one shared factory instance.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ContentServiceModule_ApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return applicationScope();
  }

  public static ContentServiceModule_ApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope applicationScope() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.applicationScope());
  }

  /**
   * The JVM initialises this nested class only on first use, so INSTANCE is built lazily and
   * exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ContentServiceModule_ApplicationScopeFactory INSTANCE = new ContentServiceModule_ApplicationScopeFactory();
  }
}
