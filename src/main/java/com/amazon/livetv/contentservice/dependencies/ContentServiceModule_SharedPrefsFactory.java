/*
 * Supplies SharedPreferences to Dagger from ContentServiceModule.sharedPrefs, using the Context
 * obtained from the provider on each get().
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
public final class ContentServiceModule_SharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_SharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The WeblabSharedPrefs factory in this package also returns SharedPreferences from a Context,
    // so the two bindings have the same type and differ only in which module method they call.
    return sharedPrefs(contextProvider.get());
  }

  public static ContentServiceModule_SharedPrefsFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_SharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences sharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.sharedPrefs(context));
  }
}
