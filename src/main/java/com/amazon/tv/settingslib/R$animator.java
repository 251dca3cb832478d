/*
 * Holds a single integer identifier for an animator resource.
 */
package com.amazon.tv.settingslib;

public final class R$animator {
    public static final int details_pane_in = 2130837505;
}
