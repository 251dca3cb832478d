/*
 * Integer resource id for the mini-details debounce duration.
 */
package com.amazon.tv.caltrain.cloverleaf;

public final class R$integer {
    public static final int caltrain_minidetails_debounce_duration = 2131427356;
}
