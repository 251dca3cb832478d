/*
 * Holds the integer resource ID of the fallback icon drawable used for on-now cards.
 */
package com.amazon.tv.livetv.core;

public final class R$drawable {

    public static final int on_now_card_fallback_icon = 2131231467;
}
