/*
 * Supplies AlexaVoiceTunerImpl objects under Dagger's Factory contract. Providers for the intent
 * builder and the Android Context are held from construction onward and only queried inside get(),
 * which passes their values in that order to newInstance and on to the constructor.
 */
package com.amazon.livetv.contentservice.voice;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaVoiceTunerImpl_Factory implements Factory<AlexaVoiceTunerImpl> {
    private final Provider<TuneServiceIntentBuilder> tuneServiceIntentBuilderProvider;
    private final Provider<Context> contextProvider;

    public AlexaVoiceTunerImpl_Factory(Provider<TuneServiceIntentBuilder> tuneServiceIntentBuilderProvider, Provider<Context> contextProvider) {
        this.tuneServiceIntentBuilderProvider = tuneServiceIntentBuilderProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * A new tuner is constructed on every call; no instance is cached here.
     */
    @Override
    public AlexaVoiceTunerImpl get() {
        return newInstance(this.tuneServiceIntentBuilderProvider.get(), this.contextProvider.get());
    }

    public static AlexaVoiceTunerImpl_Factory create(Provider<TuneServiceIntentBuilder> tuneServiceIntentBuilderProvider, Provider<Context> contextProvider) {
        return new AlexaVoiceTunerImpl_Factory(tuneServiceIntentBuilderProvider, contextProvider);
    }

    public static AlexaVoiceTunerImpl newInstance(TuneServiceIntentBuilder tuneServiceIntentBuilder, Context context) {
        return new AlexaVoiceTunerImpl(tuneServiceIntentBuilder, context);
    }
}
