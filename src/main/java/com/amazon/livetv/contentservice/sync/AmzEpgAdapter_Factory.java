/*
 * Supplies AmzEpgAdapter objects to Dagger. It holds a Context provider, and each get call reads a
 * Context from it and passes it to newInstance, which calls the adapter constructor. As a result,
 * every get returns a new adapter.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmzEpgAdapter_Factory implements Factory<AmzEpgAdapter> {
  private final Provider<Context> contextProvider;

  public AmzEpgAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmzEpgAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static AmzEpgAdapter_Factory create(Provider<Context> contextProvider) {
    return new AmzEpgAdapter_Factory(contextProvider);
  }

  public static AmzEpgAdapter newInstance(Context context) {
    return new AmzEpgAdapter(context);
  }
}
