/*
 * Provides the FeatureEnablementProvider binding. It hands four dependencies to
 * ContentServiceModule.featureEnablementProvider(): the simplified CX repository, the
 * welcome-experience and unentitled-ingress experiment objects, and the network connectivity
 * provider. The factory stores only providers, so nothing is resolved until get() runs. Each get()
 * resolves all four dependencies and calls the module method again, and a null result is rejected
 * before it reaches the graph.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab;
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_FeatureEnablementProviderFactory implements Factory<FeatureEnablementProvider> {
  private final Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider;

  private final Provider<LiveWelcomeExperienceWeblab> liveWelcomeExperienceWeblabProvider;

  private final Provider<UnentitledIngressFeature> unentitledIngressFeatureProvider;

  private final Provider<NetworkConnectivityProvider> networkConnectivityProviderProvider;

  public ContentServiceModule_FeatureEnablementProviderFactory(Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider, Provider<LiveWelcomeExperienceWeblab> liveWelcomeExperienceWeblabProvider, Provider<UnentitledIngressFeature> unentitledIngressFeatureProvider, Provider<NetworkConnectivityProvider> networkConnectivityProviderProvider) {
    this.simplifiedCxRepositoryProvider = simplifiedCxRepositoryProvider;
    this.liveWelcomeExperienceWeblabProvider = liveWelcomeExperienceWeblabProvider;
    this.unentitledIngressFeatureProvider = unentitledIngressFeatureProvider;
    this.networkConnectivityProviderProvider = networkConnectivityProviderProvider;
  }

  @Override
  public FeatureEnablementProvider get() {
    // All four providers are resolved before the module method runs, in the order of that method's
    // parameters. An exception from any provider ends the call before the module method is
    // reached.
    return featureEnablementProvider(simplifiedCxRepositoryProvider.get(), liveWelcomeExperienceWeblabProvider.get(), unentitledIngressFeatureProvider.get(), networkConnectivityProviderProvider.get());
  }

  public static ContentServiceModule_FeatureEnablementProviderFactory create(Provider<SimplifiedCxRepository> simplifiedCxRepositoryProvider, Provider<LiveWelcomeExperienceWeblab> liveWelcomeExperienceWeblabProvider, Provider<UnentitledIngressFeature> unentitledIngressFeatureProvider, Provider<NetworkConnectivityProvider> networkConnectivityProviderProvider) {
    return new ContentServiceModule_FeatureEnablementProviderFactory(simplifiedCxRepositoryProvider, liveWelcomeExperienceWeblabProvider, unentitledIngressFeatureProvider, networkConnectivityProviderProvider);
  }

  // Static route for callers that hold concrete instances. checkNotNullFromProvides throws
  // NullPointerException if the module returns null.
  public static FeatureEnablementProvider featureEnablementProvider(SimplifiedCxRepository simplifiedCxRepository, LiveWelcomeExperienceWeblab liveWelcomeExperienceWeblab, UnentitledIngressFeature unentitledIngressFeature, NetworkConnectivityProvider networkConnectivityProvider) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.featureEnablementProvider(simplifiedCxRepository, liveWelcomeExperienceWeblab, unentitledIngressFeature, networkConnectivityProvider));
  }
}
