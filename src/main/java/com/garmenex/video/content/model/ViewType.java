/*
 * Fixed view kinds, each value a capitalized display form of its name.
 */
package com.garmenex.video.content.model;

public enum ViewType {
    PAGE("Page"),
    LIST("List");

    public final String value;

    private ViewType(String value) {
        this.value = value;
    }
}
