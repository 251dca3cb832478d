/*
 * Supplies TuneServiceIntentBuilder objects under Dagger's Factory contract. The single WtfWrapper
 * provider captured by create is resolved on each get() call, and its value is handed through
 * newInstance to the constructor, so every call yields a new builder.
 */
package com.amazon.livetv.contentservice.voice;

import com.amazon.livetv.contentservice.utils.WtfWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TuneServiceIntentBuilder_Factory implements Factory<TuneServiceIntentBuilder> {
    private final Provider<WtfWrapper> wtfWrapperProvider;

    public TuneServiceIntentBuilder_Factory(Provider<WtfWrapper> wtfWrapperProvider) {
        this.wtfWrapperProvider = wtfWrapperProvider;
    }

    @Override
    public TuneServiceIntentBuilder get() {
        return newInstance(this.wtfWrapperProvider.get());
    }

    public static TuneServiceIntentBuilder_Factory create(Provider<WtfWrapper> wtfWrapperProvider) {
        return new TuneServiceIntentBuilder_Factory(wtfWrapperProvider);
    }

    public static TuneServiceIntentBuilder newInstance(WtfWrapper wtfWrapper) {
        return new TuneServiceIntentBuilder(wtfWrapper);
    }
}
