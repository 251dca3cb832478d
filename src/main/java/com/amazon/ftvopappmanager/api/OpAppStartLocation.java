package com.amazon.ftvopappmanager.api;

/**
 * Reasons for starting an OpApp.
 */
public enum OpAppStartLocation {
    OpAppHome("opapp-homemenu"),
    OpAppEPG("opapp-epg"),
    OpAppSettings("opapp-settings"),
    OpAppSelectChannel("opapp-select-channel");

    /**
     * getCode returns these hyphenated strings, not the constant names.
     */
    private final String code;

    OpAppStartLocation (String code) {
        this.code = code;
    }

    /**
     * Returns launch reason code.
     *
     * @return Start reason code.
     */
    public final String getCode() {
        return this.code;
    }
}
