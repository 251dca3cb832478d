/*
 * Builds AlexaCapabilityClientImpl for Dagger from three Providers: an EndpointDiscoveryClient, an
 * AddOrUpdateEndpointRequestBuilder and an AlexaCapabilityClientMetrics. The factory only stores
 * the Providers. get() resolves all three at call time and passes them to newInstance, which calls
 * the client's constructor. The static create() and newInstance() methods let a component build
 * either the factory from Providers or the client from objects it has already resolved.
 */
package com.amazon.livetv.contentservice.capability;

import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaCapabilityClientImpl_Factory implements Factory<AlexaCapabilityClientImpl> {
  private final Provider<EndpointDiscoveryClient> endpointDiscoveryClientProvider;

  private final Provider<AddOrUpdateEndpointRequestBuilder> requestBuilderProvider;

  private final Provider<AlexaCapabilityClientMetrics> alexaCapabilityClientMetricsProvider;

  public AlexaCapabilityClientImpl_Factory(
      Provider<EndpointDiscoveryClient> endpointDiscoveryClientProvider,
      Provider<AddOrUpdateEndpointRequestBuilder> requestBuilderProvider,
      Provider<AlexaCapabilityClientMetrics> alexaCapabilityClientMetricsProvider) {
    this.endpointDiscoveryClientProvider = endpointDiscoveryClientProvider;
    this.requestBuilderProvider = requestBuilderProvider;
    this.alexaCapabilityClientMetricsProvider = alexaCapabilityClientMetricsProvider;
  }

  @Override
  public AlexaCapabilityClientImpl get() {
    // Providers are resolved left to right in constructor-argument order. Each call produces a
    // fresh client, while the dependencies are shared only if their Providers hand out the same
    // instance.
    return newInstance(endpointDiscoveryClientProvider.get(), requestBuilderProvider.get(), alexaCapabilityClientMetricsProvider.get());
  }

  public static AlexaCapabilityClientImpl_Factory create(
      Provider<EndpointDiscoveryClient> endpointDiscoveryClientProvider,
      Provider<AddOrUpdateEndpointRequestBuilder> requestBuilderProvider,
      Provider<AlexaCapabilityClientMetrics> alexaCapabilityClientMetricsProvider) {
    return new AlexaCapabilityClientImpl_Factory(endpointDiscoveryClientProvider, requestBuilderProvider, alexaCapabilityClientMetricsProvider);
  }

  public static AlexaCapabilityClientImpl newInstance(
      EndpointDiscoveryClient endpointDiscoveryClient,
      AddOrUpdateEndpointRequestBuilder requestBuilder,
      AlexaCapabilityClientMetrics alexaCapabilityClientMetrics) {
    return new AlexaCapabilityClientImpl(endpointDiscoveryClient, requestBuilder, alexaCapabilityClientMetrics);
  }
}
