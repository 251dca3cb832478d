/*
 * Supplies AddOrUpdateEndpointRequestBuilder instances to Dagger. Each get() call pulls an
 * ObjectMapper from the injected Provider and hands it to the builder's constructor, so every call
 * yields a new builder.
 */
package com.amazon.livetv.contentservice.capability;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOrUpdateEndpointRequestBuilder_Factory implements Factory<AddOrUpdateEndpointRequestBuilder> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public AddOrUpdateEndpointRequestBuilder_Factory(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public AddOrUpdateEndpointRequestBuilder get() {
    // The ObjectMapper is fetched when get() runs, not in the constructor, so the Provider's own
    // binding decides whether builders share one mapper.
    return newInstance(objectMapperProvider.get());
  }

  public static AddOrUpdateEndpointRequestBuilder_Factory create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new AddOrUpdateEndpointRequestBuilder_Factory(objectMapperProvider);
  }

  public static AddOrUpdateEndpointRequestBuilder newInstance(ObjectMapper objectMapper) {
    return new AddOrUpdateEndpointRequestBuilder(objectMapper);
  }
}
