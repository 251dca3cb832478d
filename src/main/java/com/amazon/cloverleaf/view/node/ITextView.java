/*
 * Exposes a text view's measured size, bounds measurement, pivot offset and content description,
 * plus notifications when its appearance or sizing changes.
 */
package com.amazon.cloverleaf.view.node;

import android.graphics.Rect;

public interface ITextView {
    int getTextWidth();

    int getTextHeight();

    void measureText(Rect measuredBounds);

    void notifyTextAppearanceChanged();

    void notifyTextSizingChanged();

    int getPivotOffsetX();

    void setContentDescription(CharSequence description);
}
