/*
 * Integer resource id for the card shadow drawable.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$drawable {
    public static final int card_shadow = 2131230947;
}
