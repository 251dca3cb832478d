/*
 * Leanback's child-selection listener under this package's name, adding no methods.
 */
package com.amazon.tv.leanback.widget;

public interface OnChildSelectedListener extends androidx.leanback.widget.OnChildSelectedListener {
}
