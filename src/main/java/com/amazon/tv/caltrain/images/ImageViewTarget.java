/*
 * Draws one image load into an image view. It shows the placeholder when the load starts and the
 * error drawable on failure. On success it either cross-fades the result over what is shown or
 * shows it and fades the view's alpha in. Each of those steps except the cross-fade goes through
 * show(), which releases a Releasable drawable it replaces, so its bitmap is handed back once it
 * leaves the view. Building the target first clears any earlier request for the same view through
 * the executor.
 */
package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.cache.Releasable;

/**
 * Shows a request's placeholder, error or result in an image view, fading or cross-fading the
 * result in, and releases the drawable it replaces.
 */
public class ImageViewTarget implements DrawableTarget {
    private final ImageView mImageView;
    private final int mFadeInDuration;
    private final boolean mCrossFade;
    /**
     * With tracking on, a shown placeholder makes the result skip the alpha fade-in, because the
     * view is already visible.
     */
    private final boolean mTrackPlaceholderShown;
    private boolean mPlaceholderShown;

    public ImageViewTarget(ImageView imageView, int fadeInDuration, boolean crossFade,
                           ImageRequestExecutor requestExecutor, boolean trackPlaceholderShown) {
        mImageView = imageView;
        mFadeInDuration = fadeInDuration;
        mCrossFade = crossFade;
        mTrackPlaceholderShown = trackPlaceholderShown;
        requestExecutor.clear(imageView);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        show(placeholder);
        // Set only when tracking is on, so otherwise the result always fades in.
        mPlaceholderShown = mTrackPlaceholderShown;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        show(errorDrawable);
        mPlaceholderShown = false;
    }

    @Override
    public void onResourceReady(Drawable resource) {
        Drawable current = mImageView.getDrawable();
        // A cross-fade needs something to fade from, a result and a positive duration; otherwise
        // the plain path below runs.
        if (resource != null && mCrossFade && current != null && mFadeInDuration > 0) {
            CrossfadeDrawable crossfade = new CrossfadeDrawable(current, resource);
            mImageView.setImageDrawable(crossfade);
            crossfade.start(mFadeInDuration, mFadeInDuration, 0);
        } else {
            show(resource);
            if (resource != null && mFadeInDuration > 0 && !mPlaceholderShown) {
                mImageView.setAlpha(0f);
                mImageView.animate().alpha(1f).setDuration(mFadeInDuration);
            }
        }
        // Reset so the next load starts without the placeholder flag.
        mPlaceholderShown = false;
    }

    private void show(Drawable drawable) {
        Drawable previous = mImageView.getDrawable();
        mImageView.setImageDrawable(drawable);
        // Skipping the same drawable keeps a bitmap that is shown again from being released while
        // it is still on screen.
        if (previous instanceof Releasable && previous != drawable) {
            ((Releasable) previous).release();
        }
    }
}
