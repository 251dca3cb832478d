/*
 * Spinner subclass that only forwards its constructor and window detach to the platform Spinner,
 * adding no behavior.
 */
package com.amazon.playeruilibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class AudioCaptionSpinner extends Spinner {

    public AudioCaptionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
