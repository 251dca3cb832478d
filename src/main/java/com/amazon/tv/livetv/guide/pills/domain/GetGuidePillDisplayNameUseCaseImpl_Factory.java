/*
 * Supplies GetGuidePillDisplayNameUseCaseImpl objects to Dagger from a Context and a
 * ProviderNameRetriever, both held as Providers. get resolves them when it is called, while
 * newInstance accepts ready values.
 */
package com.amazon.tv.livetv.guide.pills.domain;

import android.content.Context;

import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGuidePillDisplayNameUseCaseImpl_Factory implements Factory<GetGuidePillDisplayNameUseCaseImpl> {
  private final Provider<Context> contextProvider;

  /**
   * A javax.inject Provider that wraps the ProviderNameRetriever dependency; it is not the
   * retriever itself.
   */
  private final Provider<ProviderNameRetriever> providerNameRetrieverProvider;

  public GetGuidePillDisplayNameUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<ProviderNameRetriever> providerNameRetrieverProvider) {
    this.contextProvider = contextProvider;
    this.providerNameRetrieverProvider = providerNameRetrieverProvider;
  }

  @Override
  public GetGuidePillDisplayNameUseCaseImpl get() {
    // The context is resolved before the retriever, matching the constructor's parameter order;
    // each call returns a new use case.
    return newInstance(contextProvider.get(), providerNameRetrieverProvider.get());
  }

  public static GetGuidePillDisplayNameUseCaseImpl_Factory create(Provider<Context> contextProvider,
      Provider<ProviderNameRetriever> providerNameRetrieverProvider) {
    return new GetGuidePillDisplayNameUseCaseImpl_Factory(contextProvider, providerNameRetrieverProvider);
  }

  /**
   * Used by get, and also open to callers that already hold both dependencies.
   */
  public static GetGuidePillDisplayNameUseCaseImpl newInstance(Context context,
      ProviderNameRetriever providerNameRetriever) {
    return new GetGuidePillDisplayNameUseCaseImpl(context, providerNameRetriever);
  }
}
