/*
 * Button for the channel scan screens that changes its typeface when focus changes. It reads the
 * font family name from one string resource when focused and from another when not. The parent's
 * focus handling runs first, then a new typeface with normal style is set, replacing any bold or
 * italic style applied elsewhere.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.amazon.tv.livetv.R;

/**
 * Reusable button for the Live TV Settings Channel Scan flow.
 */
public class ChannelScanButton extends Button {

    private Context mContext;

    public ChannelScanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Typeface typeface = Typeface.create(gainFocus ? mContext.getString(R.string.focused_btn_font) : mContext.getString(R.string.unfocused_btn_font), Typeface.NORMAL);
        setTypeface(typeface);
    }
}
