/*
 * Builds a ProviderConfigurationOptionList for Dagger from ten injected provider configurations
 * covering antenna, Proton terrestrial, satellite, FreeView Play, ATSC3 and analog variants. The
 * constructor and create() store one javax.inject.Provider per configuration. Each get() call
 * pulls a value from every Provider and hands all ten, in a fixed positional order, to
 * newInstance, which calls the ProviderConfigurationOptionList constructor. newInstance can also
 * be called directly when the ten configuration objects already exist.
 */
package com.amazon.livetv.contentservice.provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderConfigurationOptionList_Factory implements Factory<ProviderConfigurationOptionList> {
  /**
   * Providers are kept instead of resolved values, so each configuration is looked up only when
   * get() runs and not when the factory is built; all ten fields are final and set once in the
   * constructor.
   */
  private final Provider<JpAntennaProviderConfiguration> jpAntennaProviderConfigurationProvider;

  private final Provider<DefaultAntennaProviderConfiguration> defaultAntennaProviderConfigurationProvider;

  private final Provider<JpProtonTerrestrialProviderConfiguration> jpProtonTerrestrialProviderConfigurationProvider;

  private final Provider<DefaultProtonTerrestrialProviderConfiguration> defaultProtonTerrestrialProviderConfigurationProvider;

  private final Provider<Device4kSatelliteProviderConfiguration> device4kSatelliteProviderConfigurationProvider;

  private final Provider<DefaultSatelliteProviderConfiguration> defaultSatelliteProviderConfigurationProvider;

  private final Provider<FreeViewPlayProviderConfiguration> freeViewPlayProviderConfigurationProvider;

  private final Provider<NonFreeViewPlayProviderConfiguration> nonFreeViewPlayProviderConfigurationProvider;

  private final Provider<ATSC3AntennaProviderConfiguration> atsc3AntennaProviderConfigurationProvider;

  private final Provider<AnalogAntennaProviderConfiguration> analogAntennaProviderConfigurationProvider;

  /**
   * Stores the ten Providers without calling any of them, so building the factory triggers no
   * configuration lookup; nothing is null-checked here, so a null Provider fails only later, when
   * get() dereferences it.
   */
  public ProviderConfigurationOptionList_Factory(
      Provider<JpAntennaProviderConfiguration> jpAntennaProviderConfigurationProvider,
      Provider<DefaultAntennaProviderConfiguration> defaultAntennaProviderConfigurationProvider,
      Provider<JpProtonTerrestrialProviderConfiguration> jpProtonTerrestrialProviderConfigurationProvider,
      Provider<DefaultProtonTerrestrialProviderConfiguration> defaultProtonTerrestrialProviderConfigurationProvider,
      Provider<Device4kSatelliteProviderConfiguration> device4kSatelliteProviderConfigurationProvider,
      Provider<DefaultSatelliteProviderConfiguration> defaultSatelliteProviderConfigurationProvider,
      Provider<FreeViewPlayProviderConfiguration> freeViewPlayProviderConfigurationProvider,
      Provider<NonFreeViewPlayProviderConfiguration> nonFreeViewPlayProviderConfigurationProvider,
      Provider<ATSC3AntennaProviderConfiguration> atsc3AntennaProviderConfigurationProvider,
      Provider<AnalogAntennaProviderConfiguration> analogAntennaProviderConfigurationProvider) {
    this.jpAntennaProviderConfigurationProvider = jpAntennaProviderConfigurationProvider;
    this.defaultAntennaProviderConfigurationProvider = defaultAntennaProviderConfigurationProvider;
    this.jpProtonTerrestrialProviderConfigurationProvider = jpProtonTerrestrialProviderConfigurationProvider;
    this.defaultProtonTerrestrialProviderConfigurationProvider = defaultProtonTerrestrialProviderConfigurationProvider;
    this.device4kSatelliteProviderConfigurationProvider = device4kSatelliteProviderConfigurationProvider;
    this.defaultSatelliteProviderConfigurationProvider = defaultSatelliteProviderConfigurationProvider;
    this.freeViewPlayProviderConfigurationProvider = freeViewPlayProviderConfigurationProvider;
    this.nonFreeViewPlayProviderConfigurationProvider = nonFreeViewPlayProviderConfigurationProvider;
    this.atsc3AntennaProviderConfigurationProvider = atsc3AntennaProviderConfigurationProvider;
    this.analogAntennaProviderConfigurationProvider = analogAntennaProviderConfigurationProvider;
  }

  /**
   * Resolves the ten Providers left to right in argument order on every call and builds a new
   * ProviderConfigurationOptionList each time; whether the configuration objects themselves are
   * shared depends on how each one is bound, not on this factory.
   */
  @Override
  public ProviderConfigurationOptionList get() {
    return newInstance(jpAntennaProviderConfigurationProvider.get(), defaultAntennaProviderConfigurationProvider.get(), jpProtonTerrestrialProviderConfigurationProvider.get(), defaultProtonTerrestrialProviderConfigurationProvider.get(), device4kSatelliteProviderConfigurationProvider.get(), defaultSatelliteProviderConfigurationProvider.get(), freeViewPlayProviderConfigurationProvider.get(), nonFreeViewPlayProviderConfigurationProvider.get(), atsc3AntennaProviderConfigurationProvider.get(), analogAntennaProviderConfigurationProvider.get());
  }

  /**
   * Static entry point for wiring: it only wraps the ten Providers in a new factory and resolves
   * none of them.
   */
  public static ProviderConfigurationOptionList_Factory create(
      Provider<JpAntennaProviderConfiguration> jpAntennaProviderConfigurationProvider,
      Provider<DefaultAntennaProviderConfiguration> defaultAntennaProviderConfigurationProvider,
      Provider<JpProtonTerrestrialProviderConfiguration> jpProtonTerrestrialProviderConfigurationProvider,
      Provider<DefaultProtonTerrestrialProviderConfiguration> defaultProtonTerrestrialProviderConfigurationProvider,
      Provider<Device4kSatelliteProviderConfiguration> device4kSatelliteProviderConfigurationProvider,
      Provider<DefaultSatelliteProviderConfiguration> defaultSatelliteProviderConfigurationProvider,
      Provider<FreeViewPlayProviderConfiguration> freeViewPlayProviderConfigurationProvider,
      Provider<NonFreeViewPlayProviderConfiguration> nonFreeViewPlayProviderConfigurationProvider,
      Provider<ATSC3AntennaProviderConfiguration> atsc3AntennaProviderConfigurationProvider,
      Provider<AnalogAntennaProviderConfiguration> analogAntennaProviderConfigurationProvider) {
    return new ProviderConfigurationOptionList_Factory(jpAntennaProviderConfigurationProvider, defaultAntennaProviderConfigurationProvider, jpProtonTerrestrialProviderConfigurationProvider, defaultProtonTerrestrialProviderConfigurationProvider, device4kSatelliteProviderConfigurationProvider, defaultSatelliteProviderConfigurationProvider, freeViewPlayProviderConfigurationProvider, nonFreeViewPlayProviderConfigurationProvider, atsc3AntennaProviderConfigurationProvider, analogAntennaProviderConfigurationProvider);
  }

  /**
   * Skips the Providers entirely and passes ten already-built configurations straight to the
   * ProviderConfigurationOptionList constructor in the same positional order, so a caller can
   * build the list without Provider wrappers.
   */
  public static ProviderConfigurationOptionList newInstance(
      JpAntennaProviderConfiguration jpAntennaProviderConfiguration,
      DefaultAntennaProviderConfiguration defaultAntennaProviderConfiguration,
      JpProtonTerrestrialProviderConfiguration jpProtonTerrestrialProviderConfiguration,
      DefaultProtonTerrestrialProviderConfiguration defaultProtonTerrestrialProviderConfiguration,
      Device4kSatelliteProviderConfiguration device4kSatelliteProviderConfiguration,
      DefaultSatelliteProviderConfiguration defaultSatelliteProviderConfiguration,
      FreeViewPlayProviderConfiguration freeViewPlayProviderConfiguration,
      NonFreeViewPlayProviderConfiguration nonFreeViewPlayProviderConfiguration,
      ATSC3AntennaProviderConfiguration atsc3AntennaProviderConfiguration,
      AnalogAntennaProviderConfiguration analogAntennaProviderConfiguration) {
    // Each argument maps one-to-one to a constructor parameter of the same type, so adding a
    // configuration means changing the fields, the constructor, create(), get() and this call
    // together.
    return new ProviderConfigurationOptionList(jpAntennaProviderConfiguration, defaultAntennaProviderConfiguration, jpProtonTerrestrialProviderConfiguration, defaultProtonTerrestrialProviderConfiguration, device4kSatelliteProviderConfiguration, defaultSatelliteProviderConfiguration, freeViewPlayProviderConfiguration, nonFreeViewPlayProviderConfiguration, atsc3AntennaProviderConfiguration, analogAntennaProviderConfiguration);
  }
}
