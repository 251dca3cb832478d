/*
 * Dagger factory that builds a CMLiveDataSourceAdapter from an LDSEnablementUseCase and two
 * adapters, one Lds and one Gcs. create() stores the three providers, and get() resolves all of
 * them and passes them to newInstance in that order.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CMLiveDataSourceAdapter_Factory implements Factory<CMLiveDataSourceAdapter> {
  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider;

  private final Provider<GcsLiveDataSourceAdapter> gcsLiveDataSourceAdapterProvider;

  public CMLiveDataSourceAdapter_Factory(Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider, Provider<GcsLiveDataSourceAdapter> gcsLiveDataSourceAdapterProvider) {
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.ldsLiveDataSourceAdapterProvider = ldsLiveDataSourceAdapterProvider;
    this.gcsLiveDataSourceAdapterProvider = gcsLiveDataSourceAdapterProvider;
  }

  @Override
  public CMLiveDataSourceAdapter get() {
    // Both adapters are requested from their providers on every call rather than wrapped in Lazy.
    // Building this adapter therefore also obtains a GcsLiveDataSourceAdapter with its seventeen
    // dependencies, whichever adapter is used later.
    return newInstance(ldsEnablementUseCaseProvider.get(), ldsLiveDataSourceAdapterProvider.get(), gcsLiveDataSourceAdapterProvider.get());
  }

  public static CMLiveDataSourceAdapter_Factory create(Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider, Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider, Provider<GcsLiveDataSourceAdapter> gcsLiveDataSourceAdapterProvider) {
    return new CMLiveDataSourceAdapter_Factory(ldsEnablementUseCaseProvider, ldsLiveDataSourceAdapterProvider, gcsLiveDataSourceAdapterProvider);
  }

  public static CMLiveDataSourceAdapter newInstance(LDSEnablementUseCase ldsEnablementUseCase, LdsLiveDataSourceAdapter ldsLiveDataSourceAdapter, GcsLiveDataSourceAdapter gcsLiveDataSourceAdapter) {
    // Can be called directly with ready values; it adds no null checks, and the three parameter
    // types differ, so a swap fails to compile.
    return new CMLiveDataSourceAdapter(ldsEnablementUseCase, ldsLiveDataSourceAdapter, gcsLiveDataSourceAdapter);
  }
}
