/*
 * Supplies the LiveTvLanguageDataSource binding from the module's no-argument method. Because
 * there are no inputs, create() hands out one shared factory, and each get() calls the module
 * again and throws if it returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVLiveTvSettingsModule_ProvideLiveTvLanguageDataSourceFactory implements Factory<LiveTvLanguageDataSource> {
  @Override
  public LiveTvLanguageDataSource get() {
    return provideLiveTvLanguageDataSource();
  }

  public static FTVLiveTvSettingsModule_ProvideLiveTvLanguageDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveTvLanguageDataSource provideLiveTvLanguageDataSource() {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideLiveTvLanguageDataSource());
  }

  /**
   * The holder class is initialized on first use of create(), which gives a lazily built,
   * thread-safe single factory.
   */
  private static final class InstanceHolder {
    private static final FTVLiveTvSettingsModule_ProvideLiveTvLanguageDataSourceFactory INSTANCE = new FTVLiveTvSettingsModule_ProvideLiveTvLanguageDataSourceFactory();
  }
}
