/*
 * Holds one drawable resource id as a compile-time int constant.
 */
package com.amazon.tv.caltrain;

public final class R$drawable {
    public static final int rating_g = 2131231657;
}
