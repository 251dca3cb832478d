/*
 * Supplies CardSmartRefreshController instances for Dagger. It holds one javax.inject Provider for
 * each constructor argument. On each get() it pulls a value from every Provider and passes them to
 * the controller's constructor in the same order. The static create and newInstance methods build
 * the factory or a controller directly, without an existing factory instance.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.liveevent.card.UiEventRowUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardSmartRefreshController_Factory implements Factory<CardSmartRefreshController> {
  private final Provider<Context> contextProvider;

  private final Provider<LiveEventProviderRegistry> providerRegistryProvider;

  private final Provider<CardRefreshRecordRegistry> refreshRegistryProvider;

  private final Provider<UiEventRowUpdater> uiUpdaterProvider;

  private final Provider<LiveEventRegistry> eventRegistryProvider;

  /**
   * Only stores the five Providers without calling them, so building the factory creates none of
   * the dependencies.
   */
  public CardSmartRefreshController_Factory(Provider<Context> contextProvider,
      Provider<LiveEventProviderRegistry> providerRegistryProvider,
      Provider<CardRefreshRecordRegistry> refreshRegistryProvider,
      Provider<UiEventRowUpdater> uiUpdaterProvider,
      Provider<LiveEventRegistry> eventRegistryProvider) {
    this.contextProvider = contextProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.refreshRegistryProvider = refreshRegistryProvider;
    this.uiUpdaterProvider = uiUpdaterProvider;
    this.eventRegistryProvider = eventRegistryProvider;
  }

  @Override
  public CardSmartRefreshController get() {
    // Each call resolves all five Providers again and constructs a new controller. Whether the
    // arguments are shared between controllers depends on how each Provider is scoped. Every new
    // controller also registers its own change listener on the provider registry it receives.
    return newInstance(contextProvider.get(), providerRegistryProvider.get(), refreshRegistryProvider.get(), uiUpdaterProvider.get(), eventRegistryProvider.get());
  }

  public static CardSmartRefreshController_Factory create(Provider<Context> contextProvider,
      Provider<LiveEventProviderRegistry> providerRegistryProvider,
      Provider<CardRefreshRecordRegistry> refreshRegistryProvider,
      Provider<UiEventRowUpdater> uiUpdaterProvider,
      Provider<LiveEventRegistry> eventRegistryProvider) {
    return new CardSmartRefreshController_Factory(contextProvider, providerRegistryProvider, refreshRegistryProvider, uiUpdaterProvider, eventRegistryProvider);
  }

  public static CardSmartRefreshController newInstance(Context context,
      LiveEventProviderRegistry liveEventProviderRegistry,
      CardRefreshRecordRegistry cardRefreshRecordRegistry, UiEventRowUpdater uiUpdater,
      LiveEventRegistry liveEventRegistry) {
    return new CardSmartRefreshController(context, liveEventProviderRegistry, cardRefreshRecordRegistry, uiUpdater, liveEventRegistry);
  }
}
