/*
 * Dagger factory for PersonalizationEventCreator. Each get call takes a TimeProvider from the
 * stored Provider and builds a new creator with it.
 */
package com.amazon.tv.livetv.personalization;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationEventCreator_Factory implements Factory<PersonalizationEventCreator> {
  private final Provider<TimeProvider> timeProvider;

  public PersonalizationEventCreator_Factory(Provider<TimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public PersonalizationEventCreator get() {
    // A new creator is built on every call; no instance is cached here.
    return newInstance(timeProvider.get());
  }

  public static PersonalizationEventCreator_Factory create(
      Provider<TimeProvider> timeProvider) {
    return new PersonalizationEventCreator_Factory(timeProvider);
  }

  public static PersonalizationEventCreator newInstance(TimeProvider timeProvider) {
    return new PersonalizationEventCreator(timeProvider);
  }
}
