package com.amazon.alexa.router.capabilityagent.directive.model;

/** A directive sent by Alexa: its message id and its JSON. */
public class Directive {
    private final String uuid;
    private final String directiveJson;

    public Directive(String uuid, String directiveJson) {
        this.uuid = uuid;
        this.directiveJson = directiveJson;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDirectiveJson() {
        return directiveJson;
    }
}
