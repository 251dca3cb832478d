/*
 * Supplies the CoroutineDispatcher from ContentServiceModule.Companion.providesIoDispatcher. The
 * factory has no inputs, so every create() call returns the single instance in InstanceHolder.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ContentServiceModule_Companion_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static ContentServiceModule_Companion_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Asks the module again on every get(). If the module returns null, this throws
   * NullPointerException.
   */
  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.Companion.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_Companion_ProvidesIoDispatcherFactory INSTANCE = new ContentServiceModule_Companion_ProvidesIoDispatcherFactory();
  }
}
