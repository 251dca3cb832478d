/*
 * Defines extraction of a tune URI from a possibly null directive, giving null when none is read.
 */
package com.amazon.livetv.contentservice.voice

import com.amazon.alexa.router.capabilityagent.directive.model.Directive

interface AlexaDirectiveParser {
    fun tryParseUriFromDirective(directive: Directive?): AlexaDirective?
}
