/*
 * Builds an AmbientDataStoreDataSourceImpl for Dagger from a Context provider. get asks the
 * provider for a Context on each call and passes it to newInstance, so each get makes a new
 * object; create and newInstance build the factory or the object directly.
 */
package com.amazon.livetv.contentservice.ambient;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbientDataStoreDataSourceImpl_Factory implements Factory<AmbientDataStoreDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public AmbientDataStoreDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmbientDataStoreDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AmbientDataStoreDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new AmbientDataStoreDataSourceImpl_Factory(contextProvider);
  }

  public static AmbientDataStoreDataSourceImpl newInstance(Context context) {
    return new AmbientDataStoreDataSourceImpl(context);
  }
}
