/*
 * Provides the android.os.Handler from DvrModule.dvrHandler() to Dagger; create() hands out one
 * shared factory, and each get() reruns the module call.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DvrModule_DvrHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return dvrHandler();
  }

  public static DvrModule_DvrHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler dvrHandler() {
    // A null Handler from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DvrModule.dvrHandler());
  }

  private static final class InstanceHolder {
    private static final DvrModule_DvrHandlerFactory INSTANCE = new DvrModule_DvrHandlerFactory();
  }
}
