package com.amazon.tv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text fades from its text color at the top to the bottom color at the bottom.
 * Gradient style 0 draws plain text; any other style draws the gradient.
 */
public class GradientTextView extends TextView {
    private int mGradientStyle;
    private ColorStateList mBottomColor;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientStyle(int gradientStyle) {
        mGradientStyle = gradientStyle;
        invalidate();
    }

    public void setBottomColor(ColorStateList bottomColor) {
        mBottomColor = bottomColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradientStyle != 0 && mBottomColor != null) {
            int top = getCurrentTextColor();
            int bottom = mBottomColor.getColorForState(getDrawableState(), top);
            getPaint().setShader(new LinearGradient(0, getPaddingTop(), 0, getHeight() - getPaddingBottom(),
                    top, bottom, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
