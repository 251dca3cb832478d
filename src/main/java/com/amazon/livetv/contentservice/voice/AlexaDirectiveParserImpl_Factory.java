/*
 * Supplies AlexaDirectiveParserImpl objects under Dagger's Factory contract. The two stored
 * providers are only asked for values when get() runs, and those values go to newInstance, which
 * calls the constructor. create is the static entry point that wraps a pair of providers into a
 * factory.
 */
package com.amazon.livetv.contentservice.voice;

import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaDirectiveParserImpl_Factory implements Factory<AlexaDirectiveParserImpl> {
    private final Provider<ObjectMapper> objectMapperProvider;
    private final Provider<WtfWrapper> wtfWrapperProvider;

    public AlexaDirectiveParserImpl_Factory(Provider<ObjectMapper> objectMapperProvider, Provider<WtfWrapper> wtfWrapperProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.wtfWrapperProvider = wtfWrapperProvider;
    }

    /**
     * Each call builds a new parser; whether the mapper and wrapper are shared depends on the
     * providers passed in.
     */
    @Override
    public AlexaDirectiveParserImpl get() {
        return newInstance(this.objectMapperProvider.get(), this.wtfWrapperProvider.get());
    }

    public static AlexaDirectiveParserImpl_Factory create(Provider<ObjectMapper> objectMapperProvider, Provider<WtfWrapper> wtfWrapperProvider) {
        return new AlexaDirectiveParserImpl_Factory(objectMapperProvider, wtfWrapperProvider);
    }

    public static AlexaDirectiveParserImpl newInstance(ObjectMapper objectMapper, WtfWrapper wtfWrapper) {
        return new AlexaDirectiveParserImpl(objectMapper, wtfWrapper);
    }
}
