/*
 * Supplies a ProviderNameRetriever from the input-free GordonUiModule.providerNameRetriever.
 * create() always returns the same stateless factory object.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_ProviderNameRetrieverFactory implements Factory<ProviderNameRetriever> {
  @Override
  public ProviderNameRetriever get() {
    return providerNameRetriever();
  }

  public static GordonUiModule_ProviderNameRetrieverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProviderNameRetriever providerNameRetriever() {
    // Nothing here keeps the retriever, so each call runs the module method again. A null result
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.providerNameRetriever());
  }

  private static final class InstanceHolder {
    private static final GordonUiModule_ProviderNameRetrieverFactory INSTANCE = new GordonUiModule_ProviderNameRetrieverFactory();
  }
}
