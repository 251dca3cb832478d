package com.amazon.tv.livetv.onnow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.jarvisuilibrary.cards.BadgedView;

/**
 * The first card of the ON NOW row: it opens the programme guide.
 */
public class EpgCardView extends BadgedView {

    public EpgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
