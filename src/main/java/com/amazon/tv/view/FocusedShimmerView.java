package com.amazon.tv.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.tv.uilibrary.R$drawable;

/**
 * A shared transparent view that draws the focused shimmer gradient and edge highlights
 * on behalf of its parent view.
 */
public class FocusedShimmerView extends View {
    /**
     * One instance per process, shared by every host view. It is built from the application
     * context.
     */
    private static FocusedShimmerView sInstance;

    private final Paint mPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);

    private View mParentView;

    private Drawable mEdgeDrawable      = null;

    private FocusedShimmerView(Context context) {
        super(context);

        //Set up supplementary drawable
        mEdgeDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R$drawable.box_edge_x_y));

        // ADD brightens what the host already drew instead of covering it.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    public static FocusedShimmerView getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FocusedShimmerView(context.getApplicationContext());
        return sInstance;
    }

    public void setupAndPlayAnimation(View parentView,
                    float theta, float glowWidth, float maxAlpha, float averageSpeed) {
        final FocusedShimmerGradient shimmerGradient = FocusedShimmerGradient.getShimmerGradient();
        if (shimmerGradient == null) {
            return;
        }

        mParentView = parentView;
        // This view's left/top become the gradient's canvas padding.
        shimmerGradient.setupAndPlayAnimation(this, theta, glowWidth, maxAlpha, averageSpeed, getLeft(), getTop());

        // Retrieve a newly set up gradient
        if (mPaint.getShader() == null || !shimmerGradient.getGradient().equals(mPaint.getShader())) {
            mPaint.setShader(shimmerGradient.getGradient());
        }
    }
    
    public void stopAnimation() {
        final FocusedShimmerGradient shimmerGradient = FocusedShimmerGradient.getShimmerGradient();
        if (shimmerGradient == null) {
            return; // Nothing to stop
        }

        final View attachedView = shimmerGradient.getAttachedView();
        // Stop animation on this view
        if (attachedView == this) {
            shimmerGradient.stopAnimation();
            mParentView = null;
        }
    }

    public View getParentView() {
        return mParentView;
    }

    /**
     * Lays out this view at the given bounds if they differ from the current ones.
     * Returns whether a layout was performed.
     */
    public boolean attemptLayout(int l, int t, int r, int b) {
        // Lays out only when the bounds differ, avoiding a layout on every selection.
        boolean layoutChanged = getLeft() != l || getRight() != r || getTop() != t || getBottom() != b;

        if (layoutChanged) {
            // Perform layout changes
            layout(l,t,r,b);
        }
        
        return layoutChanged;
    }
    
    @Override
    public void draw(Canvas c) {
        final FocusedShimmerGradient shimmerGradient = FocusedShimmerGradient.getShimmerGradient();
        // Until the first setupAndPlayAnimation there is no shader, so drawing does nothing.
        if (mPaint.getShader() == null || shimmerGradient == null)
            return;

        // Get shimmer view attributes
        final float translationX = shimmerGradient.getXTranslation();
        final float alpha = shimmerGradient.getAlpha();
        setAlpha(alpha);

        mPaint.setAlpha((int) (255*alpha));
        mEdgeDrawable.setAlpha((int) (255*alpha));
        
        // Both clipRect calls below are undone by the matching restore.
        c.save(); //save the canvas state for when we slice the canvas
        
        int currentLeft = getLeft();
        int currentRight = getRight();
        int currentTop = getTop();
        int currentBottom = getBottom();
        int currentWidth = getWidth();
        c.clipRect(currentLeft, currentTop, currentRight, currentBottom); //Set the clipping rectangle to self
        
        c.drawRect(currentLeft,currentTop,currentRight,currentBottom, mPaint); //overlay gradient

        //Draw right edge highlights
        mEdgeDrawable.setBounds(currentRight-2, (int) (translationX-currentWidth)+currentTop,
                currentRight, (int) (translationX-currentWidth+shimmerGradient.getRightEdgeHeight())+currentTop);
        mEdgeDrawable.draw(c);
        
        //Draw top edge highlights
        c.clipRect(currentLeft,currentTop, currentRight-2,currentBottom);
        mEdgeDrawable.setBounds((int) translationX+currentLeft,currentTop,
                (int) (translationX+shimmerGradient.getTopEdgeWidth())+currentLeft,currentTop+2);
        mEdgeDrawable.draw(c);
        
        c.restore(); //Return back to original canvas state
    }
}
