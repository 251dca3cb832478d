/*
 * Defines the step that tunes to the content named by a parsed AlexaDirective.
 */
package com.amazon.livetv.contentservice.voice

interface AlexaVoiceTuner {
    fun tuneToContent(alexaDirective: AlexaDirective)
}
