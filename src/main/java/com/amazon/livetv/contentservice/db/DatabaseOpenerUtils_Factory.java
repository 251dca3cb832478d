/*
 * Supplies DatabaseOpenerUtils to Dagger. create() returns one shared factory, built lazily by the
 * holder class, while get() and newInstance() construct a new object on every call.
 */
package com.amazon.livetv.contentservice.db;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseOpenerUtils_Factory implements Factory<DatabaseOpenerUtils> {
  @Override
  public DatabaseOpenerUtils get() {
    return newInstance();
  }

  public static DatabaseOpenerUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseOpenerUtils newInstance() {
    return new DatabaseOpenerUtils();
  }

  private static final class InstanceHolder {
    private static final DatabaseOpenerUtils_Factory INSTANCE = new DatabaseOpenerUtils_Factory();
  }
}
