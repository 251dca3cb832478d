/*
 * Adapts the module's static LiveTuner method to Dagger's Provider interface, resolving a Context
 * from its own provider on each get.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.player.LiveTuner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonAppModule_ProvideLiveTunerFactory implements Factory<LiveTuner> {
  private final Provider<Context> contextProvider;

  public GordonAppModule_ProvideLiveTunerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveTuner get() {
    // Nothing is cached here; the app component wraps this factory in DoubleCheck for that.
    return provideLiveTuner(contextProvider.get());
  }

  public static GordonAppModule_ProvideLiveTunerFactory create(Provider<Context> contextProvider) {
    return new GordonAppModule_ProvideLiveTunerFactory(contextProvider);
  }

  public static LiveTuner provideLiveTuner(Context context) {
    // A null return from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(GordonAppModule.provideLiveTuner(context));
  }
}
