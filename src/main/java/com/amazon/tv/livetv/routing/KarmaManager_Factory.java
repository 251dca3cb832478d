/*
 * Creates a KarmaManager from a Context, DebugSettings and Karma supplied by providers.
 */
package com.amazon.tv.livetv.routing;

import android.content.Context;

import com.amazon.tv.karma.Karma;
import com.amazon.tv.livetv.debug.DebugSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KarmaManager_Factory implements Factory<KarmaManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  private final Provider<Karma> karmaProvider;

  public KarmaManager_Factory(Provider<Context> contextProvider,
      Provider<DebugSettings> debugSettingsProvider, Provider<Karma> karmaProvider) {
    this.contextProvider = contextProvider;
    this.debugSettingsProvider = debugSettingsProvider;
    this.karmaProvider = karmaProvider;
  }

  @Override
  public KarmaManager get() {
    // Every get() builds a new KarmaManager, and each one registers itself with the default
    // EventBus in its constructor, so repeated calls add more subscribers.
    return newInstance(contextProvider.get(), debugSettingsProvider.get(), karmaProvider.get());
  }

  public static KarmaManager_Factory create(Provider<Context> contextProvider,
      Provider<DebugSettings> debugSettingsProvider, Provider<Karma> karmaProvider) {
    // Only stores providers; nothing is resolved until get().
    return new KarmaManager_Factory(contextProvider, debugSettingsProvider, karmaProvider);
  }

  /**
   * Shared construction path, also usable with concrete instances.
   */
  public static KarmaManager newInstance(Context context, DebugSettings debugSettings, Karma karma) {
    return new KarmaManager(context, debugSettings, karma);
  }
}
