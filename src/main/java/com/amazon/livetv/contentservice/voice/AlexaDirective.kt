/*
 * Holds the tune URI parsed from a voice directive, passed from the parser to the tuner.
 */
package com.amazon.livetv.contentservice.voice

data class AlexaDirective(val tuneUri: String)
