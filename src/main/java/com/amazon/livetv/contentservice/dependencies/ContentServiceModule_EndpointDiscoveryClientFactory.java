/*
 * Exposes ContentServiceModule's EndpointDiscoveryClient method to Dagger and supplies it with the
 * graph's Context. Every get() resolves the context again and calls the module method again.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_EndpointDiscoveryClientFactory implements Factory<EndpointDiscoveryClient> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_EndpointDiscoveryClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EndpointDiscoveryClient get() {
    return endpointDiscoveryClient(contextProvider.get());
  }

  public static ContentServiceModule_EndpointDiscoveryClientFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_EndpointDiscoveryClientFactory(contextProvider);
  }

  // Can be called directly with a Context outside the graph. The null check on the module's result
  // still applies, so a null client throws NullPointerException.
  public static EndpointDiscoveryClient endpointDiscoveryClient(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.endpointDiscoveryClient(context));
  }
}
