/*
 * Builds the LiveEventProviderRegistry from four inputs: a Context, a LiveEventRegistry, a
 * ProviderConfigurationDao and a TifPreviewProgramLoader. The get method resolves the four
 * providers in parameter order and passes their values to
 * ContentServiceModule.liveEventProviderRegistry. The static method runs that same call for
 * callers that already hold the values. On both paths a null registry from the module method is
 * turned into a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.TifPreviewProgramLoader;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_LiveEventProviderRegistryFactory implements Factory<LiveEventProviderRegistry> {
  // Each field is a final provider set once in the constructor, so the registry's dependencies are
  // resolved only when get runs.
  private final Provider<Context> contextProvider;

  private final Provider<LiveEventRegistry> liveEventRegistryProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider;

  // Only assigns the providers; it neither calls nor null-checks them.
  public ContentServiceModule_LiveEventProviderRegistryFactory(Provider<Context> contextProvider,
      Provider<LiveEventRegistry> liveEventRegistryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider) {
    this.contextProvider = contextProvider;
    this.liveEventRegistryProvider = liveEventRegistryProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.tifPreviewProgramLoaderProvider = tifPreviewProgramLoaderProvider;
  }

  @Override
  public LiveEventProviderRegistry get() {
    // Calls the providers from left to right, context first and preview program loader last. An
    // exception in one skips the rest, and no registry is built.
    return liveEventProviderRegistry(contextProvider.get(), liveEventRegistryProvider.get(), providerConfigurationDaoProvider.get(), tifPreviewProgramLoaderProvider.get());
  }

  public static ContentServiceModule_LiveEventProviderRegistryFactory create(
      Provider<Context> contextProvider, Provider<LiveEventRegistry> liveEventRegistryProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider) {
    // Returns a new factory on every call, the same as calling the constructor.
    return new ContentServiceModule_LiveEventProviderRegistryFactory(contextProvider, liveEventRegistryProvider, providerConfigurationDaoProvider, tifPreviewProgramLoaderProvider);
  }

  public static LiveEventProviderRegistry liveEventProviderRegistry(Context context,
      LiveEventRegistry liveEventRegistry, ProviderConfigurationDao providerConfigurationDao,
      TifPreviewProgramLoader tifPreviewProgramLoader) {
    // The null check runs after the module method, so a null registry fails here rather than in
    // the code that uses it.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.liveEventProviderRegistry(context, liveEventRegistry, providerConfigurationDao, tifPreviewProgramLoader));
  }
}
