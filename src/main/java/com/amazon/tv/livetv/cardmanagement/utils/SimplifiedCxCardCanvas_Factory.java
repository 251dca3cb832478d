/*
 * Dagger factory that builds a SimplifiedCxCardCanvas from a Context, which the parameter names as
 * the application context. get() resolves the provider on every call, so each call yields a new
 * canvas; create() covers the provider case and newInstance the direct one.
 */
package com.amazon.tv.livetv.cardmanagement.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimplifiedCxCardCanvas_Factory implements Factory<SimplifiedCxCardCanvas> {
  private final Provider<Context> applicationContextProvider;

  public SimplifiedCxCardCanvas_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SimplifiedCxCardCanvas get() {
    return newInstance(applicationContextProvider.get());
  }

  public static SimplifiedCxCardCanvas_Factory create(Provider<Context> applicationContextProvider) {
    return new SimplifiedCxCardCanvas_Factory(applicationContextProvider);
  }

  public static SimplifiedCxCardCanvas newInstance(Context applicationContext) {
    return new SimplifiedCxCardCanvas(applicationContext);
  }
}
