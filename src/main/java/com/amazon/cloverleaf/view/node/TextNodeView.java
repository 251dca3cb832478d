package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.scene.ViewNode;

/**
 * Responsible for rendering the visual elements of a TextNode.
 */
public class TextNodeView extends LeafNodeView implements ITextView {
    /**
     * The paint settings, font metrics and text width are cached here and only recomputed after
     * one of the dirty flags has been set.
     */
    private TextNode mNode;
    // Set these flags to true to force the TextView to measure parameters the next time it needs to
    private boolean mTextParamsDirty = true;
    /**
     * mTextWidth is only valid while this flag is false. Both flags start true, so the first
     * measure or draw fills the caches.
     */
    private boolean mTextSizeDirty = true;
    private int mTextWidth = 0;     // Cached width of text
    private StaticLayout mLayout = null;    // if we are rendering a Spannable, this is the layout

    private TextPaint mPaint = new TextPaint();     // re-usable TextPaint that gets parameters taken from a TextNode
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    public TextNodeView(Context context, TextNode node) {
        super(context);
        mNode = node;
        mPaint.setAntiAlias(true);
    }

    @Override
    public ViewNode getNode() {
        return mNode;
    }

    @Override
    public int getLayoutOffsetX() {
        // Offset by the negated x pivot offset so the text lines up with its origin according to its
        // horizontal alignment.
        return super.getLayoutOffsetX() - getPivotOffsetX();
    }

    @Override
    public int getLayoutOffsetY() {
        // The android Text Renderer always draws text relative to the baseline. we want the baseline to be at the top
        // of the text so the origin of the text rectangle becomes the top of the font area - this is more CSS-like.
        ensureFontMetrics();
        // FontMetrics.top is negative (above the baseline), so this moves the origin up. For
        // example, top = -22.4 floors to -23, a 23px shift.
        return super.getLayoutOffsetY() + (int) Math.floor(mFontMetrics.top);
    }

    @Override
    public int getPivotOffsetX() {
        switch (mNode.getHAlign()) {
            case Left:
                return 0;
            case Right:
                // The pivot sits at the right edge, so the text extends left of its origin.
                return getTextWidth();
            case Center:
                // Integer division: a width of 101 gives a pivot of 50.
                return getTextWidth() / 2;
        }

        return 0;
    }

    @Override
    public int getTextHeight() {
        ensureFontMetrics();
        return (int)Math.floor(mFontMetrics.bottom - mFontMetrics.top);
    }

    @Override
    public int getTextWidth() {
        if (mTextSizeDirty) {
            ensureFontMetrics();
            // The paint must hold the current typeface and size before measuring. The width comes
            // from the plain string, so spans do not affect it.
            mTextWidth = (int) mPaint.measureText(mNode.getText().toString());
            mTextSizeDirty = false;
        }

        return mTextWidth;
    }

    @Override
    public void measureText(Rect rect) {
        ViewUtil.measureView(this, mNode.getContentWidth(), getBoundsYOffset(), rect);
    }

    public int getBoundsYOffset() {
        // Ascent is negative and descent positive. For example, -20 + 5 gives -15. The int cast
        // truncates toward zero.
        ensureFontMetrics();
        // Offset relative to the baseline rather than the top of the text - this
        // makes us more CSS-like (and predictable).
        return (int) (mFontMetrics.ascent + mFontMetrics.descent);
    }

    @Override
    public void notifyTextAppearanceChanged() {
        // if we change something about how the text is rendered, but not about how the text is laid out,
        // we just invalidate (not calling requestLayout()), and we set a dirty flag so that we re-set the
        // paint parameters the next time we draw
        mTextParamsDirty = true;
        // Size is unaffected, so no requestLayout() is needed. The next draw picks up the new
        // paint through ensureFontMetrics().
        invalidate();
    }

    @Override
    public void notifyTextSizingChanged() {
        // if we change something about how the text is laid out, we mark the size as dirty in order to re-measure
        // the text, and we request a layout of ourselves
        mTextParamsDirty = true;
        mTextSizeDirty = true;
        // Padding has to be in place before the layout pass that requestLayout() schedules.
        ViewUtil.applySpanPadding(mNode, this);
        ensureFontMetrics();
        if (mNode.getText() instanceof Spannable) {
            mLayout = new StaticLayout(mNode.getText(), mPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        } else {
            mLayout = null;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        final int minWidth = getSuggestedMinimumWidth();
        final int minHeight = getSuggestedMinimumHeight();

        // ensure the font-metrics are up-to-date.
        ensureFontMetrics();

        // resolve our size-and-state with any minimums the size spec might provide us with.
        int measuredWidth = Math.max(minWidth, getTextWidth());
        int measuredHeight = Math.max(minHeight, getTextHeight());
        setMeasuredDimension(
                View.resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
                View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mNode.getText() instanceof Spannable) {
            // The layout is rebuilt when the size or the text sizing changes, using width w here.
            // Plain text has no layout and is drawn with drawText instead.
            mLayout = new StaticLayout(mNode.getText(), mPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        } else {
            mLayout = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        ensureFontMetrics();
        if(mLayout == null) {
            // A y of -top puts the top of the font area at y = 0. With top = -22.4, the baseline
            // lands at 22.4.
            canvas.drawText(mNode.getText().toString(), 0, -mFontMetrics.top, mPaint);
        } else {
            mLayout.draw(canvas);
        }
    }

    @Override
    public void onBlendModeChanged(ViewNode.BlendMode blendMode) {
        PorterDuff.Mode pdMode = ViewUtil.blendModeToPorterDuff(blendMode);
        if(pdMode != null) {
            mPaint.setXfermode(new PorterDuffXfermode(pdMode));
        } else {
            // A null xfermode restores normal drawing for blend modes with no PorterDuff
            // equivalent.
            mPaint.setXfermode(null);
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        event.getText().add(mNode.getText());
    }

    private void ensureFontMetrics() {
        if (mTextParamsDirty) {
            // Typeface and size must be applied before getFontMetrics, because the metrics are
            // read from the paint.
            setPaintParameters();
            mPaint.getFontMetrics(mFontMetrics);
            mTextParamsDirty = false;
        }
    }

    private void setPaintParameters() {
        mPaint.setTypeface(mNode.getTypeface());
        mPaint.setTextSize(mNode.getFontSize());
        mPaint.setColor(mNode.getColor());
    }
}
