/*
 * Hands Dagger the WtfWrapper from ContentServiceModule.wtfWrapper(); create() returns one shared
 * factory, and every get() runs the module method again through the static wtfWrapper().
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.utils.WtfWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_WtfWrapperFactory implements Factory<WtfWrapper> {
  @Override
  public WtfWrapper get() {
    return wtfWrapper();
  }

  public static ContentServiceModule_WtfWrapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WtfWrapper wtfWrapper() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.wtfWrapper());
  }

  // The JVM initialises this holder on the first create() call, so the single factory is built
  // lazily and only once.
  private static final class InstanceHolder {
    private static final ContentServiceModule_WtfWrapperFactory INSTANCE = new ContentServiceModule_WtfWrapperFactory();
  }
}
