/*
 * Provides an android.os.Handler from ContentServiceModule.mainHandler through a single shared
 * factory, and throws a NullPointerException if the module method returns null.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_MainHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    // Runs the module method on each call; no Handler is kept here.
    return mainHandler();
  }

  public static ContentServiceModule_MainHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler mainHandler() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.mainHandler());
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds the shared factory lazily and thread-safely, when the holder class is first
     * used.
     */
    private static final ContentServiceModule_MainHandlerFactory INSTANCE = new ContentServiceModule_MainHandlerFactory();
  }
}
