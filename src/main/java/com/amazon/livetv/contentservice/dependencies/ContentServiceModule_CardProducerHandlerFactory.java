/*
 * Supplies the Handler from ContentServiceModule.cardProducerHandler. It takes no inputs, so one
 * factory instance held in InstanceHolder serves every create() call.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentServiceModule_CardProducerHandlerFactory implements Factory<Handler> {
  @Override
  public Handler get() {
    return cardProducerHandler();
  }

  public static ContentServiceModule_CardProducerHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Runs the module method on each get() and throws NullPointerException if it yields null.
   */
  public static Handler cardProducerHandler() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.cardProducerHandler());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_CardProducerHandlerFactory INSTANCE = new ContentServiceModule_CardProducerHandlerFactory();
  }
}
