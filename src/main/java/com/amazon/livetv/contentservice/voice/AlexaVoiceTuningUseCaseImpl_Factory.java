/*
 * Assembles AlexaVoiceTuningUseCaseImpl under Dagger's Factory contract from four dependencies: a
 * directive parser, a voice tuner, a metrics object and a DirectiveClient. The providers are
 * captured once, through create or the constructor, and stay unresolved until get() asks each of
 * them for a value. newInstance receives the four values in that fixed order and forwards them to
 * the use-case constructor, so any change to the parameter order must be matched in all three
 * methods.
 */
package com.amazon.livetv.contentservice.voice;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaVoiceTuningUseCaseImpl_Factory implements Factory<AlexaVoiceTuningUseCaseImpl> {
    private final Provider<AlexaDirectiveParser> alexaDirectiveParserProvider;
    private final Provider<AlexaVoiceTuner> alexaVoiceTunerProvider;
    private final Provider<AlexaVoiceTuningUseCaseMetrics> alexaVoiceTuningUseCaseMetricsProvider;
    private final Provider<DirectiveClient> directiveClientProvider;

    public AlexaVoiceTuningUseCaseImpl_Factory(Provider<AlexaDirectiveParser> alexaDirectiveParserProvider, Provider<AlexaVoiceTuner> alexaVoiceTunerProvider, Provider<AlexaVoiceTuningUseCaseMetrics> alexaVoiceTuningUseCaseMetricsProvider, Provider<DirectiveClient> directiveClientProvider) {
        this.alexaDirectiveParserProvider = alexaDirectiveParserProvider;
        this.alexaVoiceTunerProvider = alexaVoiceTunerProvider;
        this.alexaVoiceTuningUseCaseMetricsProvider = alexaVoiceTuningUseCaseMetricsProvider;
        this.directiveClientProvider = directiveClientProvider;
    }

    /**
     * Providers are queried left to right, parser first and directive client last; each call
     * yields a new use-case object even if the providers return shared dependencies.
     */
    @Override
    public AlexaVoiceTuningUseCaseImpl get() {
        return newInstance(this.alexaDirectiveParserProvider.get(), this.alexaVoiceTunerProvider.get(), this.alexaVoiceTuningUseCaseMetricsProvider.get(), this.directiveClientProvider.get());
    }

    public static AlexaVoiceTuningUseCaseImpl_Factory create(Provider<AlexaDirectiveParser> alexaDirectiveParserProvider, Provider<AlexaVoiceTuner> alexaVoiceTunerProvider, Provider<AlexaVoiceTuningUseCaseMetrics> alexaVoiceTuningUseCaseMetricsProvider, Provider<DirectiveClient> directiveClientProvider) {
        return new AlexaVoiceTuningUseCaseImpl_Factory(alexaDirectiveParserProvider, alexaVoiceTunerProvider, alexaVoiceTuningUseCaseMetricsProvider, directiveClientProvider);
    }

    /**
     * Bypasses the providers entirely; callers supply dependencies that are already built.
     */
    public static AlexaVoiceTuningUseCaseImpl newInstance(AlexaDirectiveParser alexaDirectiveParser, AlexaVoiceTuner alexaVoiceTuner, AlexaVoiceTuningUseCaseMetrics alexaVoiceTuningUseCaseMetrics, DirectiveClient directiveClient) {
        return new AlexaVoiceTuningUseCaseImpl(alexaDirectiveParser, alexaVoiceTuner, alexaVoiceTuningUseCaseMetrics, directiveClient);
    }
}
