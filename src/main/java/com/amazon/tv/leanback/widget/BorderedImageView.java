/*
 * An ImageView that draws a border over its content, with strength set by the selection and click
 * levels it receives through IBorderedView. The border style comes from the XML attribute or
 * defaults to 1. A helper looked up by that style does the drawing.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.tv.livetv.R;

public class BorderedImageView extends ImageView implements IBorderedView {
    private int mBorderStyle;
    private float mClickLevel = 0f;
    private float mSelectionLevel = 0f;

    public BorderedImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public BorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet styledAttrs, int defStyleAttr) {
        // Stays 1 when the attribute is absent; the getInt fallback of 0 is never reached because
        // hasValue is checked first.
        int borderStyle = 1;
        if (styledAttrs != null) {
            TypedArray styleAttributes = getContext().getTheme().obtainStyledAttributes(styledAttrs, R.styleable.lbBorderedImageView, defStyleAttr, 0);
            int lbBorderedImageView_borderStyle = R.styleable.lbBorderedImageView_borderStyle;
            if (styleAttributes.hasValue(lbBorderedImageView_borderStyle)) {
                borderStyle = styleAttributes.getInt(lbBorderedImageView_borderStyle, 0);
            }
            // The TypedArray must be recycled once it has been read.
            styleAttributes.recycle();
        }
        setBorderStyle(borderStyle);
        // Focusable, so the view can take focus and be selected.
        setFocusable(true);
    }

    public void setBorderStyle(int borderStyle) {
        this.mBorderStyle = borderStyle;
    }

    public int getBorderStyle() {
        return mBorderStyle;
    }

    @Override
    public void setSelectionLevel(float selectionLevel) {
        // Redraws only on a change above 1e-6, which avoids repaints from float noise; the stored
        // value is still updated.
        if (Math.abs(mSelectionLevel - selectionLevel) > 1e-6f) {
            invalidate();
        }
        this.mSelectionLevel = selectionLevel;
    }

    @Override
    public void setClickLevel(float clickLevel) {
        if (Math.abs(mClickLevel - clickLevel) > 1e-6f) {
            invalidate();
        }
        this.mClickLevel = clickLevel;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No border is drawn while the selection level is effectively zero, even if the click
        // level is set.
        if (this.mSelectionLevel > 1.0E-6f) {
            BorderHelperProvider.getInstance().get(this.mBorderStyle, getResources()).drawBorder(this.mSelectionLevel, this.mClickLevel, this, canvas);
        }
    }
}
