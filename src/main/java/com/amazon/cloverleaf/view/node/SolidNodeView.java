/*
 * Leaf view that fills the node's content rectangle with one paint colour, switching the paint's
 * Porter-Duff transfer mode whenever the blend mode changes.
 */
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.amazon.cloverleaf.scene.ViewNode;
import com.amazon.cloverleaf.scene.VisualNode;

/**
 * Android view for a SolidNode.
 * This class draws a single colored rectangle.
 */
public class SolidNodeView extends LeafNodeView {
    private VisualNode mNode;
    private Paint mPaint;
    private float mSolidWidth;
    private float mSolidHeight;

    public SolidNodeView(Context context, VisualNode node, int color) {
        super(context);
        mNode = node;
        mPaint = new Paint();
        mPaint.setColor(color);

        // The size is captured once here, so later changes to the node's content size do not
        // resize the drawn rectangle.
        mSolidWidth = mNode.getContentWidth();
        mSolidHeight = mNode.getContentHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass call runs ViewUtil.doClip first, so the rectangle is drawn under the
        // node's clip.
        super.onDraw(canvas);
        canvas.drawRect(0, 0, mSolidWidth, mSolidHeight, mPaint);
    }

    @Override
    public void onBlendModeChanged(ViewNode.BlendMode blendMode) {
        // A null mode from the conversion clears the transfer mode, which returns the paint to
        // ordinary source-over drawing.
        PorterDuff.Mode mode = ViewUtil.blendModeToPorterDuff(blendMode);
        if (mode != null) {
            mPaint.setXfermode(new PorterDuffXfermode(mode));
        } else {
            mPaint.setXfermode(null);
        }
    }

    @Override
    public ViewNode getNode() {
        return mNode;
    }
}
