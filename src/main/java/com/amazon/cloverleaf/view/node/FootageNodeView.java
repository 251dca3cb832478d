/*
 * Draws one image from a ResourceCache for a VisualNode, stretched to fill the view.
 * precacheResources acquires the image handle lazily, onDraw calls it without network, and the
 * view keeps invalidating itself until the handle is ready. A static flag shared by all instances
 * chooses whether the image is released when the view leaves the window or only when the object is
 * finalized.
 */
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewDebug;

import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.scene.ViewNode;
import com.amazon.cloverleaf.scene.VisualNode;

/**
 * Draws the image resource of a VisualNode every render pass
 */
public class FootageNodeView extends LeafNodeView
{

    /**
     * The handle starts null and is acquired on the first precacheResources call.
     */
    public FootageNodeView(Context context, VisualNode node, ResourceCache cache, String resourceName) {
        super(context);

        mNode = node;
        mFootage = null;
        mResourceCache = cache;
        mResourceName = resourceName;
    }

    /**
     * Reported as 0 until the image is ready; exported for view debugging.
     */
    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getFootageWidth() {
        return mFootage.isReady() ? mFootage.getDrawable().getIntrinsicWidth() : 0;
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    private int getFootageHeight() {
        return mFootage.isReady() ? mFootage.getDrawable().getIntrinsicHeight() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing false means a draw never asks for the network; a handle already acquired by an
        // earlier call is kept.
        precacheResources(false);
        
        if( mFootage!=null ) {
            if(mFootage.isReady()) {
                mFootage.getDrawable().setBounds(0, 0, getWidth(), getHeight());  // Fit our resource to our view
                mFootage.getDrawable().draw(canvas);
            } else {
                // The image is not ready yet, so another draw is scheduled; this repeats each
                // frame until the image arrives.
                invalidate();
            }
        }
    }

    /**
     * Reqests the resources needed by a view to be prepped for use when asked
     */
    @Override
    public void precacheResources(boolean useNetwork) {
        super.precacheResources(useNetwork);
        // A canceled handle is replaced by a fresh acquire, so the view recovers on its next draw.
        if (mFootage == null || mFootage.getState() == ResourceCache.DrawableHandle.State.Canceled) {
            mFootage = mResourceCache.acquireImageResource(mResourceName, useNetwork);
        }
    }


    @Override
    public void onBlendModeChanged(ViewNode.BlendMode mode) {
        if ( mode == ViewNode.BlendMode.Default )
            setLayerType(View.LAYER_TYPE_NONE, null);
        else {
            // Non-default modes render the view into a hardware layer whose paint carries the
            // matching PorterDuff transfer mode.
            PorterDuff.Mode pdMode = ViewUtil.blendModeToPorterDuff(mode);
            Paint paint = new Paint();
            if ( pdMode != null )
                paint.setXfermode(new PorterDuffXfermode(pdMode));// No xfermode without a matching PorterDuff mode
            
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Static, so changing it affects every FootageNodeView, including ones already on screen.
     */
    public static void setReleaseResourcesOnFinalize(boolean release) {
        sFinalizeResources = release;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A canceled handle is dropped without a release. Otherwise the image is released here
        // unless release is deferred to finalize. Once mFootage is null, re-attaching acquires the
        // image again on the next draw.
        if (mFootage != null) {
            // Only release our resource reference if the handle was not canceled
            if (mFootage.getState() == ResourceCache.DrawableHandle.State.Canceled)
                mFootage = null;
            else if (!sFinalizeResources) {
                mResourceCache.releaseImageResource(mResourceName);
                mFootage = null;
            }
        }
    }

    @Override
    public ViewNode getNode() { return mNode; }
    /**
     * Returns null until the image is ready.
     */
    public Drawable getFootage() {
        return (mFootage.isReady() ? mFootage.getDrawable() : null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Runs only in deferred mode, so each acquired image is released once, either on detach or
        // here.
        if ( sFinalizeResources ) {
            if (mFootage != null) {
                mResourceCache.releaseImageResource(mResourceName);
                mFootage = null;
            }
        }
    }

    private ResourceCache.DrawableHandle mFootage;
    private ResourceCache mResourceCache;
    private VisualNode mNode;

    private String mResourceName;
    private static boolean sFinalizeResources = false;
}
