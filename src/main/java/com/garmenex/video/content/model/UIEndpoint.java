/*
 * Fixed UI endpoints; each value string matches its constant's name exactly.
 */
package com.garmenex.video.content.model;

public enum UIEndpoint {
    AMBIENT_RCP("AMBIENT_RCP"),
    WIDGET("WIDGET");

    public final String value;

    private UIEndpoint(String value) {
        this.value = value;
    }
}
