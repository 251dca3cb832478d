/*
 * Supplies PersonalizationPlaybackPublisher instances for Dagger, wiring together a validator, an
 * event creator, a playback receiver and a metric repository. The first three are the types built
 * by the neighbouring factories in this package. get resolves all four providers and builds a new
 * publisher on each call. newInstance lets the publisher be built from values that are already
 * resolved.
 */
package com.amazon.tv.livetv.personalization;

import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizationPlaybackPublisher_Factory implements Factory<PersonalizationPlaybackPublisher> {
  // Holding a provider instead of a validator delays building the validator and its four
  // dependencies until get runs.
  private final Provider<PersonalizationEventValidator> personalizationEventValidatorProvider;

  private final Provider<PersonalizationEventCreator> personalizationEventCreatorProvider;

  private final Provider<PersonalizationPlaybackReceiver> personalizationPlaybackReceiverProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  public PersonalizationPlaybackPublisher_Factory(
      Provider<PersonalizationEventValidator> personalizationEventValidatorProvider,
      Provider<PersonalizationEventCreator> personalizationEventCreatorProvider,
      Provider<PersonalizationPlaybackReceiver> personalizationPlaybackReceiverProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    this.personalizationEventValidatorProvider = personalizationEventValidatorProvider;
    this.personalizationEventCreatorProvider = personalizationEventCreatorProvider;
    this.personalizationPlaybackReceiverProvider = personalizationPlaybackReceiverProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
  }

  @Override
  public PersonalizationPlaybackPublisher get() {
    // One get call resolves each provider once and returns a new publisher. The argument order
    // must follow the publisher constructor: validator, creator, receiver, then metric repository.
    return newInstance(personalizationEventValidatorProvider.get(), personalizationEventCreatorProvider.get(), personalizationPlaybackReceiverProvider.get(), metricRepositoryProvider.get());
  }

  public static PersonalizationPlaybackPublisher_Factory create(
      Provider<PersonalizationEventValidator> personalizationEventValidatorProvider,
      Provider<PersonalizationEventCreator> personalizationEventCreatorProvider,
      Provider<PersonalizationPlaybackReceiver> personalizationPlaybackReceiverProvider,
      Provider<MetricRepository> metricRepositoryProvider) {
    // Static entry point that wraps the four providers without resolving any of them yet.
    return new PersonalizationPlaybackPublisher_Factory(personalizationEventValidatorProvider, personalizationEventCreatorProvider, personalizationPlaybackReceiverProvider, metricRepositoryProvider);
  }

  public static PersonalizationPlaybackPublisher newInstance(
      PersonalizationEventValidator personalizationEventValidator,
      PersonalizationEventCreator personalizationEventCreator,
      PersonalizationPlaybackReceiver personalizationPlaybackReceiver,
      MetricRepository metricRepository) {
    // Arguments are passed through unchecked, so a null reaches the publisher constructor as it
    // is.
    return new PersonalizationPlaybackPublisher(personalizationEventValidator, personalizationEventCreator, personalizationPlaybackReceiver, metricRepository);
  }
}
