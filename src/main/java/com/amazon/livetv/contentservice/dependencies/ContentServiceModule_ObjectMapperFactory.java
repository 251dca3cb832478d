/*
 * Supplies ContentServiceModule's ObjectMapper to Dagger through one shared factory that has no
 * inputs and calls the module method on each get().
 */
package com.amazon.livetv.contentservice.dependencies;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ObjectMapperFactory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    return objectMapper();
  }

  public static ContentServiceModule_ObjectMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectMapper objectMapper() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.objectMapper());
  }

  // The JVM initializes this holder once, on the first create() call, so every caller gets the
  // same factory without locking.
  private static final class InstanceHolder {
    private static final ContentServiceModule_ObjectMapperFactory INSTANCE = new ContentServiceModule_ObjectMapperFactory();
  }
}
