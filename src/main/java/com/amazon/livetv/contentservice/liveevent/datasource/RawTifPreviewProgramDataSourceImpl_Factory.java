/*
 * Produces RawTifPreviewProgramDataSourceImpl objects for Dagger. create wraps a Context provider
 * in a new factory, and get resolves that provider and hands the context to newInstance.
 */
package com.amazon.livetv.contentservice.liveevent.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RawTifPreviewProgramDataSourceImpl_Factory implements Factory<RawTifPreviewProgramDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public RawTifPreviewProgramDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RawTifPreviewProgramDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static RawTifPreviewProgramDataSourceImpl_Factory create(
      Provider<Context> contextProvider) {
    return new RawTifPreviewProgramDataSourceImpl_Factory(contextProvider);
  }

  /**
   * This static entry point skips the provider, for callers that already hold a Context. It does
   * nothing beyond the constructor call.
   */
  public static RawTifPreviewProgramDataSourceImpl newInstance(Context context) {
    return new RawTifPreviewProgramDataSourceImpl(context);
  }
}
