/*
 * Dagger factory that builds a DatabaseSizeDataSourceImpl from the Context that its provider
 * holds.
 */
package com.amazon.livetv.contentservice.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseSizeDataSourceImpl_Factory implements Factory<DatabaseSizeDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public DatabaseSizeDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseSizeDataSourceImpl get() {
    // The context is read from the provider on each get(), so every call creates a new
    // DatabaseSizeDataSourceImpl.
    return newInstance(contextProvider.get());
  }

  public static DatabaseSizeDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new DatabaseSizeDataSourceImpl_Factory(contextProvider);
  }

  public static DatabaseSizeDataSourceImpl newInstance(Context context) {
    return new DatabaseSizeDataSourceImpl(context);
  }
}
