/*
 * Provides the SharedPreferences used for EPG filtering by passing the graph's Context to
 * ContentServiceModule.epgFilterSharedPrefs(). Each get() resolves the context and calls that
 * method again. A null result from the module is rejected with a NullPointerException instead of
 * being injected.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_EpgFilterSharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_EpgFilterSharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return epgFilterSharedPrefs(contextProvider.get());
  }

  public static ContentServiceModule_EpgFilterSharedPrefsFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_EpgFilterSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences epgFilterSharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.epgFilterSharedPrefs(context));
  }
}
