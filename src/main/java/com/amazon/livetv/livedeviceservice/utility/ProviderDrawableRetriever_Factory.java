/*
 * Dagger factory that supplies ProviderDrawableRetriever objects, each built with the
 * EnablementRepository that the stored provider returns when get() runs.
 */
package com.amazon.livetv.livedeviceservice.utility;

import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderDrawableRetriever_Factory implements Factory<ProviderDrawableRetriever> {
  private final Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

  public ProviderDrawableRetriever_Factory(
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
    this.channelManagerEnablementRepositoryProvider = channelManagerEnablementRepositoryProvider;
  }

  @Override
  public ProviderDrawableRetriever get() {
    // The repository is requested on every call, so each retriever gets whatever that provider
    // returns at that moment. That may be a shared or a fresh repository, depending on how the
    // provider is bound.
    return newInstance(channelManagerEnablementRepositoryProvider.get());
  }

  public static ProviderDrawableRetriever_Factory create(
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider) {
    return new ProviderDrawableRetriever_Factory(channelManagerEnablementRepositoryProvider);
  }

  public static ProviderDrawableRetriever newInstance(
      EnablementRepository channelManagerEnablementRepository) {
    return new ProviderDrawableRetriever(channelManagerEnablementRepository);
  }
}
