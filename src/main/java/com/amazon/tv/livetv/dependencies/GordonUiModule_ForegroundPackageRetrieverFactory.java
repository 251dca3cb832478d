/*
 * Adapts the module's static foreground package retriever method to Dagger's Provider interface.
 * On each get it resolves the Context from its provider and hands it to the module.
 */
package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.ForegroundPackageRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GordonUiModule_ForegroundPackageRetrieverFactory implements Factory<ForegroundPackageRetriever> {
  private final Provider<Context> contextProvider;

  public GordonUiModule_ForegroundPackageRetrieverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForegroundPackageRetriever get() {
    // No result is cached here, so each call asks the module again unless a caller wraps this
    // factory in a caching provider.
    return foregroundPackageRetriever(contextProvider.get());
  }

  public static GordonUiModule_ForegroundPackageRetrieverFactory create(Provider<Context> contextProvider) {
    return new GordonUiModule_ForegroundPackageRetrieverFactory(contextProvider);
  }

  public static ForegroundPackageRetriever foregroundPackageRetriever(Context context) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.foregroundPackageRetriever(context));
  }
}
