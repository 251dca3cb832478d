/*
 * Draws an image span so that its vertical centre lines up with the middle of the surrounding text
 * instead of sitting on the baseline. The superclass only gets ALIGN_BASELINE, but draw ignores
 * that alignment and computes its own offset. The font metrics object is reused on each draw.
 */
package com.amazon.tv.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * {@link DynamicDrawableSpan} that centers the Drawable at the middle of the text,
 * rather than aligning bottom.
 *
 */
public class CenterableDrawableSpan extends DynamicDrawableSpan
{
    private final Drawable mDrawable;
    private final Paint.FontMetricsInt mFontMetrics;

    public CenterableDrawableSpan(Drawable d)
    {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        mDrawable = d;
        mFontMetrics = new Paint.FontMetricsInt();
    }

    @Override
    public Drawable getDrawable()
    {
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        canvas.save();
        paint.getFontMetricsInt(mFontMetrics);
        float textMiddle = ((mFontMetrics.descent + (-1 * mFontMetrics.ascent)) * 0.5f);
        float drawMiddle = mDrawable.getBounds().height() * 0.5f;
        // Example: ascent -30 and descent 10 give textMiddle (10+30)*0.5 = 20, a 24px-high
        // drawable gives drawMiddle 12, and bottom 100 gives transY 68, so the drawable's centre
        // lands at 80.
        float transY = bottom - textMiddle - drawMiddle;
        canvas.translate(x, transY);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
