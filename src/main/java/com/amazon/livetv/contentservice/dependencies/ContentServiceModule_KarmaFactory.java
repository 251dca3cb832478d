/*
 * Provides a Karma object built by ContentServiceModule.karma from a Context that a provider
 * supplies. Each get call resolves the context again and calls the module method again, and a null
 * result throws a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.tv.karma.Karma;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_KarmaFactory implements Factory<Karma> {
  private final Provider<Context> contextProvider;

  // Stores the context provider without calling it, so no Context is needed until get runs.
  public ContentServiceModule_KarmaFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Karma get() {
    return karma(contextProvider.get());
  }

  public static ContentServiceModule_KarmaFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_KarmaFactory(contextProvider);
  }

  // Static path for callers that already hold a Context; it applies the same null check.
  public static Karma karma(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.karma(context));
  }
}
