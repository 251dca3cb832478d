/*
 * Adapts PersonalizationPlaybackTracker_Factory to the PersonalizationPlaybackTrackerFactory
 * interface, so a caller can supply a CoroutineScope at creation time.
 */
package com.amazon.tv.livetv.personalization;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationPlaybackTrackerFactory_Impl implements PersonalizationPlaybackTrackerFactory {
  private final PersonalizationPlaybackTracker_Factory delegateFactory;

  PersonalizationPlaybackTrackerFactory_Impl(
      PersonalizationPlaybackTracker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PersonalizationPlaybackTracker create(CoroutineScope scope) {
    // Forwards the scope to the delegate, which resolves the remaining dependencies and returns a
    // new tracker.
    return delegateFactory.get(scope);
  }

  public static Provider<PersonalizationPlaybackTrackerFactory> create(
      PersonalizationPlaybackTracker_Factory delegateFactory) {
    // InstanceFactory wraps this one adapter, so the returned Provider gives back the same adapter
    // on every call.
    return InstanceFactory.create(new PersonalizationPlaybackTrackerFactory_Impl(delegateFactory));
  }
}
