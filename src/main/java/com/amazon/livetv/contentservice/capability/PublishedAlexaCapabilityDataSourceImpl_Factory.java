/*
 * Dagger factory for PublishedAlexaCapabilityDataSourceImpl, combining a
 * PublishedAlexaCapabilitiesDao Provider and a WtfWrapper Provider. Both are resolved only inside
 * get(), and newInstance passes them straight to the constructor, DAO first and wrapper second.
 */
package com.amazon.livetv.contentservice.capability;

import com.amazon.livetv.contentservice.utils.WtfWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishedAlexaCapabilityDataSourceImpl_Factory implements Factory<PublishedAlexaCapabilityDataSourceImpl> {
  private final Provider<PublishedAlexaCapabilitiesDao> publishedAlexaCapabilitiesDaoProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  public PublishedAlexaCapabilityDataSourceImpl_Factory(
      Provider<PublishedAlexaCapabilitiesDao> publishedAlexaCapabilitiesDaoProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    this.publishedAlexaCapabilitiesDaoProvider = publishedAlexaCapabilitiesDaoProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public PublishedAlexaCapabilityDataSourceImpl get() {
    // Each call constructs a new data source. Whether the DAO is shared between data sources is
    // decided by that Provider's binding.
    return newInstance(publishedAlexaCapabilitiesDaoProvider.get(), wtfWrapperProvider.get());
  }

  public static PublishedAlexaCapabilityDataSourceImpl_Factory create(
      Provider<PublishedAlexaCapabilitiesDao> publishedAlexaCapabilitiesDaoProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    return new PublishedAlexaCapabilityDataSourceImpl_Factory(publishedAlexaCapabilitiesDaoProvider, wtfWrapperProvider);
  }

  /**
   * Lets a caller that already holds a DAO and a wrapper build the data source without Providers.
   */
  public static PublishedAlexaCapabilityDataSourceImpl newInstance(
      PublishedAlexaCapabilitiesDao publishedAlexaCapabilitiesDao, WtfWrapper wtfWrapper) {
    return new PublishedAlexaCapabilityDataSourceImpl(publishedAlexaCapabilitiesDao, wtfWrapper);
  }
}
