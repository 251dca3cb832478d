/*
 * Supplies GetGuidePillContentDescriptionUseCaseImpl objects to Dagger, with a Context as the only
 * dependency.
 */
package com.amazon.tv.livetv.guide.pills.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGuidePillContentDescriptionUseCaseImpl_Factory implements Factory<GetGuidePillContentDescriptionUseCaseImpl> {
  private final Provider<Context> contextProvider;

  public GetGuidePillContentDescriptionUseCaseImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetGuidePillContentDescriptionUseCaseImpl get() {
    // Reads the context from its provider on every call and builds a new use case; nothing is
    // cached in this factory.
    return newInstance(contextProvider.get());
  }

  public static GetGuidePillContentDescriptionUseCaseImpl_Factory create(
      Provider<Context> contextProvider) {
    return new GetGuidePillContentDescriptionUseCaseImpl_Factory(contextProvider);
  }

  /**
   * Builds the use case directly from a context the caller already holds, without going through
   * the provider.
   */
  public static GetGuidePillContentDescriptionUseCaseImpl newInstance(Context context) {
    return new GetGuidePillContentDescriptionUseCaseImpl(context);
  }
}
