/*
 * Implements Dagger's Factory by building a PackageManagerWrapper from the Context supplied by an
 * injected Provider.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageManagerWrapper_Factory implements Factory<PackageManagerWrapper> {
  private final Provider<Context> contextProvider;

  public PackageManagerWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerWrapper get() {
    // Reads the Provider on every call, so each get() returns a new wrapper built with the Context
    // the Provider gives at that time.
    return newInstance(contextProvider.get());
  }

  public static PackageManagerWrapper_Factory create(Provider<Context> contextProvider) {
    return new PackageManagerWrapper_Factory(contextProvider);
  }

  public static PackageManagerWrapper newInstance(Context context) {
    return new PackageManagerWrapper(context);
  }
}
