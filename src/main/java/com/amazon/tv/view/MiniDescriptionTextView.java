package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The description text of the mini details.
 */
public class MiniDescriptionTextView extends TextView {
    public MiniDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
