/*
 * Dagger factory for PersonalizationPlaybackReceiver. Each get call resolves a Context and
 * constructs a new receiver with it.
 */
package com.amazon.tv.livetv.personalization;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationPlaybackReceiver_Factory implements Factory<PersonalizationPlaybackReceiver> {
  private final Provider<Context> contextProvider;

  public PersonalizationPlaybackReceiver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalizationPlaybackReceiver get() {
    // The Context is resolved on every call, and no receiver is cached here.
    return newInstance(contextProvider.get());
  }

  public static PersonalizationPlaybackReceiver_Factory create(
      Provider<Context> contextProvider) {
    return new PersonalizationPlaybackReceiver_Factory(contextProvider);
  }

  public static PersonalizationPlaybackReceiver newInstance(Context context) {
    return new PersonalizationPlaybackReceiver(context);
  }
}
