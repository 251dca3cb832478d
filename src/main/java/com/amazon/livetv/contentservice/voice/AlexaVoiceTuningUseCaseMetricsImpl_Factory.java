/*
 * Creates AlexaVoiceTuningUseCaseMetricsImpl, which takes no dependencies, so the factory holds no
 * state and one shared factory serves every caller.
 */
package com.amazon.livetv.contentservice.voice;

import dagger.internal.Factory;

public final class AlexaVoiceTuningUseCaseMetricsImpl_Factory implements Factory<AlexaVoiceTuningUseCaseMetricsImpl> {
    @Override // javax.inject.Provider
    public AlexaVoiceTuningUseCaseMetricsImpl get() {
        return newInstance();
    }

    public static AlexaVoiceTuningUseCaseMetricsImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AlexaVoiceTuningUseCaseMetricsImpl newInstance() {
        return new AlexaVoiceTuningUseCaseMetricsImpl();
    }

    /**
     * The JVM initializes this holder class, and with it INSTANCE, once, on the first call to
     * create.
     */
    private static final class InstanceHolder {
        private static final AlexaVoiceTuningUseCaseMetricsImpl_Factory INSTANCE = new AlexaVoiceTuningUseCaseMetricsImpl_Factory();
    }
}
