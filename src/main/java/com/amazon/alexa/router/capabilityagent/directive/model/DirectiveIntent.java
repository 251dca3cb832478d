package com.amazon.alexa.router.capabilityagent.directive.model;

import android.content.Intent;

/** Reads the directive that the Alexa client delivers in an intent. */
public final class DirectiveIntent {
    public static final String EXTRA_UUID = "com.amazon.alexa.router.capabilityagent.directive.extra.UUID";
    public static final String EXTRA_DIRECTIVE_JSON =
            "com.amazon.alexa.router.capabilityagent.directive.extra.DIRECTIVE_JSON";

    private DirectiveIntent() {
    }

    /** Returns the directive the intent carries, or null when it carries none. */
    public static Directive fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_DIRECTIVE_JSON)) {
            return null;
        }
        return new Directive(intent.getStringExtra(EXTRA_UUID), intent.getStringExtra(EXTRA_DIRECTIVE_JSON));
    }
}
