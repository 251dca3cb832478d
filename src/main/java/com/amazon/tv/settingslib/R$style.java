/*
 * Holds the identifier of a single style resource for the settings theme.
 */
package com.amazon.tv.settingslib;

public final class R$style {
    public static final int Theme_MontoyaSettings = 2131886591;
}
