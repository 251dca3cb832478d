package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.leanback.widget.VerticalGridView;

/**
 * The vertical list of guide rows.
 */
public class GuideView extends VerticalGridView {

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keys that no row handles go to the listener first; null removes it.
     */
    public void setOnUnhandledKeyEventListener(OnUnhandledKeyListener listener) {
        setOnUnhandledKeyListener(listener);
    }
}
