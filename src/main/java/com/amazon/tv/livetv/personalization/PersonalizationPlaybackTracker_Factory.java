/*
 * Builds PersonalizationPlaybackTracker objects whose CoroutineScope comes from the caller rather
 * than from injection, while the publisher and the live playback info source come from providers.
 * It does not implement Factory, because get needs the scope as an argument;
 * PersonalizationPlaybackTrackerFactory_Impl calls get(scope) for its callers.
 */
package com.amazon.tv.livetv.personalization;

import com.amazon.tv.livetv.LivePlaybackInfoDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationPlaybackTracker_Factory {
  private final Provider<PersonalizationPlaybackPublisher> personalizationPlaybackPublisherProvider;

  private final Provider<LivePlaybackInfoDataSource> livePlaybackInfoDataSourceProvider;

  public PersonalizationPlaybackTracker_Factory(
      Provider<PersonalizationPlaybackPublisher> personalizationPlaybackPublisherProvider,
      Provider<LivePlaybackInfoDataSource> livePlaybackInfoDataSourceProvider) {
    this.personalizationPlaybackPublisherProvider = personalizationPlaybackPublisherProvider;
    this.livePlaybackInfoDataSourceProvider = livePlaybackInfoDataSourceProvider;
  }

  // Each call resolves both providers and returns a new tracker tied to the given scope; the scope
  // is passed through without checks.
  public PersonalizationPlaybackTracker get(CoroutineScope scope) {
    return newInstance(scope, personalizationPlaybackPublisherProvider.get(), livePlaybackInfoDataSourceProvider.get());
  }

  public static PersonalizationPlaybackTracker_Factory create(
      Provider<PersonalizationPlaybackPublisher> personalizationPlaybackPublisherProvider,
      Provider<LivePlaybackInfoDataSource> livePlaybackInfoDataSourceProvider) {
    return new PersonalizationPlaybackTracker_Factory(personalizationPlaybackPublisherProvider, livePlaybackInfoDataSourceProvider);
  }

  // The scope comes first, matching the tracker constructor, followed by the publisher and the
  // data source.
  public static PersonalizationPlaybackTracker newInstance(CoroutineScope scope,
      PersonalizationPlaybackPublisher personalizationPlaybackPublisher,
      LivePlaybackInfoDataSource livePlaybackInfoDataSource) {
    return new PersonalizationPlaybackTracker(scope, personalizationPlaybackPublisher, livePlaybackInfoDataSource);
  }
}
