/*
 * Builds image requests and runs them through Glide. with() makes an ImageRequest tied to this
 * loader, with a fade-in duration read from resources, and the request later comes back to
 * startLoading. startLoading notes which request is aimed at each image view, so clear() can
 * cancel it when the view is given a new target. The map holds views and requests only weakly, so
 * it keeps neither alive. Each decoded bitmap is wrapped in a ReleasableDrawable whose release
 * clears its Glide target.
 */
package com.amazon.tv.caltrain.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.cache.ReleasableDrawable;
import com.amazon.tv.livetv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The shared image loader. Bitmaps are fetched and cached by Glide; a released drawable clears its
 * Glide target so the bitmap goes back to Glide's pool.
 */
public final class DefaultImageLoader implements ImageRequestExecutor {
    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final DefaultImageLoader sInstance = new DefaultImageLoader();

    private final WeakHashMap<ImageView, WeakReference<ImageRequest>> mViewRequests = new WeakHashMap<>();

    public static DefaultImageLoader getInstance() {
        return sInstance;
    }

    private DefaultImageLoader() {
    }

    @Override
    public ImageRequest with(final Context context) {
        return new ImageRequest(this, context,
                context.getResources().getInteger(R.integer.default_image_loader_fade_in_duration_ms));
    }

    @Override
    public void clear(final ImageView imageView) {
        // Removing rather than reading means a second clear for the same view finds nothing and
        // does nothing.
        WeakReference<ImageRequest> requestRef = mViewRequests.remove(imageView);
        ImageRequest request = requestRef != null ? requestRef.get() : null;
        if (request != null) {
            request.cancelRequest();
        }
    }

    @Override
    public void startLoading(final ImageRequest request) {
        if (request.getTarget() instanceof ImageViewTarget) {
            // The view is registered before the context check, so clear() still finds a request
            // that fails just below.
            mViewRequests.put(((ImageViewTarget) request.getTarget()).getImageView(),
                    new WeakReference<>(request));
        }
        final Context context = request.getContext();
        // Without a context Glide can't be reached, so the request fails at once.
        if (context == null) {
            request.onFailed();
            return;
        }
        Glide.with(context).asBitmap().load(request.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Captures this target so the release callback clears exactly this load and no
                // other.
                final CustomTarget<Bitmap> self = this;
                request.onSuccess(new ReleasableDrawable(context.getResources(), bitmap,
                        () -> Glide.with(context).clear(self)));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                request.onFailed();
            }

            // Left empty; the bitmap goes back through the drawable's release instead.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
