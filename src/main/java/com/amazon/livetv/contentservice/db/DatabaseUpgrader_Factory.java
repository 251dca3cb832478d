/*
 * Supplies DatabaseUpgrader to Dagger. create() returns one lazily built shared factory, while
 * get() and newInstance() create a new upgrader each time.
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
public final class DatabaseUpgrader_Factory implements Factory<DatabaseUpgrader> {
  @Override
  public DatabaseUpgrader get() {
    return newInstance();
  }

  public static DatabaseUpgrader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseUpgrader newInstance() {
    return new DatabaseUpgrader();
  }

  private static final class InstanceHolder {
    private static final DatabaseUpgrader_Factory INSTANCE = new DatabaseUpgrader_Factory();
  }
}
