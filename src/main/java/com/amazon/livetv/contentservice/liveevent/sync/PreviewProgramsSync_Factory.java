/*
 * Dagger factory that holds one provider for each constructor argument of PreviewProgramsSync. get
 * pulls a fresh value from each of the four providers on every call and passes them to
 * newInstance, which calls the constructor directly. The static create wraps the four providers in
 * a new factory.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewProgramsSync_Factory implements Factory<PreviewProgramsSync> {
  private final Provider<Context> contextProvider;

  private final Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider;

  private final Provider<LiveEventRegistry> liveEventRegistryProvider;

  private final Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider;

  public PreviewProgramsSync_Factory(Provider<Context> contextProvider,
      Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider,
      Provider<LiveEventRegistry> liveEventRegistryProvider,
      Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider) {
    this.contextProvider = contextProvider;
    this.liveEventDbUpdaterProvider = liveEventDbUpdaterProvider;
    this.liveEventRegistryProvider = liveEventRegistryProvider;
    this.tifPreviewProgramLoaderProvider = tifPreviewProgramLoaderProvider;
  }

  @Override
  public PreviewProgramsSync get() {
    // Arguments go in the constructor's order: context, db updater, registry, loader. Each call
    // builds a new PreviewProgramsSync from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), liveEventDbUpdaterProvider.get(), liveEventRegistryProvider.get(), tifPreviewProgramLoaderProvider.get());
  }

  public static PreviewProgramsSync_Factory create(Provider<Context> contextProvider,
      Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider,
      Provider<LiveEventRegistry> liveEventRegistryProvider,
      Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider) {
    return new PreviewProgramsSync_Factory(contextProvider, liveEventDbUpdaterProvider, liveEventRegistryProvider, tifPreviewProgramLoaderProvider);
  }

  /**
   * Skips the providers entirely; get delegates here after resolving them.
   */
  public static PreviewProgramsSync newInstance(Context context, LiveEventDbUpdater liveEventDbUpdater, LiveEventRegistry liveEventRegistry, TifPreviewProgramLoader tifPreviewProgramLoader) {
    return new PreviewProgramsSync(context, liveEventDbUpdater, liveEventRegistry, tifPreviewProgramLoader);
  }
}
