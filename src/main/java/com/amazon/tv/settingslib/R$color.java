/*
 * Integer identifiers for the colours of focused and unfocused list images.
 */
package com.amazon.tv.settingslib;

public final class R$color {
    public static final int sl_focused_list_image_color = 2131100061;
    public static final int sl_unfocused_list_image_color = 2131100069;
}
