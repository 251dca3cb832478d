/*
 * Supplies DatabaseSizeMetricDataSourceImpl to Dagger with no dependencies. create() hands out a
 * single lazily built factory, and each get() or newInstance() call makes a new data source.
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
public final class DatabaseSizeMetricDataSourceImpl_Factory implements Factory<DatabaseSizeMetricDataSourceImpl> {
  @Override
  public DatabaseSizeMetricDataSourceImpl get() {
    return newInstance();
  }

  public static DatabaseSizeMetricDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatabaseSizeMetricDataSourceImpl newInstance() {
    return new DatabaseSizeMetricDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final DatabaseSizeMetricDataSourceImpl_Factory INSTANCE = new DatabaseSizeMetricDataSourceImpl_Factory();
  }
}
