/*
 * Supplies the weblab SharedPreferences binding from ContentServiceModule.weblabSharedPrefs,
 * resolving the Context from its provider on each get().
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
public final class ContentServiceModule_WeblabSharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_WeblabSharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The result has the same type as the SharedPrefs factory's result, and only the module method
    // that builds them keeps the two apart, so injecting the wrong one would still compile.
    return weblabSharedPrefs(contextProvider.get());
  }

  public static ContentServiceModule_WeblabSharedPrefsFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_WeblabSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences weblabSharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.weblabSharedPrefs(context));
  }
}
