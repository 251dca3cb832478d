/*
 * Builds AdsServiceClient instances for Dagger, reading a Context from the supplied provider on
 * each get call, so every request yields a new client.
 */
package com.amazon.livetv.contentservice.Ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsServiceClient_Factory implements Factory<AdsServiceClient> {
  private final Provider<Context> contextProvider;

  public AdsServiceClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdsServiceClient get() {
    return newInstance(contextProvider.get());
  }

  public static AdsServiceClient_Factory create(Provider<Context> contextProvider) {
    return new AdsServiceClient_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context; no provider is involved here.
   */
  public static AdsServiceClient newInstance(Context context) {
    return new AdsServiceClient(context);
  }
}
