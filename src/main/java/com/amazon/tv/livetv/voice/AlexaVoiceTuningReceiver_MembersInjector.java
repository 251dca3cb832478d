/*
 * Assigns a supplied AlexaVoiceTuningUseCase straight into a receiver's field, so the dependency
 * can be filled in after the receiver is constructed.
 */
package com.amazon.tv.livetv.voice;

import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCase;

public final class AlexaVoiceTuningReceiver_MembersInjector {

    public static void injectAlexaVoiceTuningUseCase(
            AlexaVoiceTuningReceiver instance, AlexaVoiceTuningUseCase alexaVoiceTuningUseCase) {
        instance.alexaVoiceTuningUseCase = alexaVoiceTuningUseCase;
    }

}
