package com.amazon.tv.caltrain.images;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader binds together a revivable image request to an {@link android.widget.ImageView} for automatic loading.
 * Additionally an image request can be cancelled.
 *
 */
public interface ImageLoader {
    /**
     * returns the ImageRequest
     * @param context is a required parameter for all image loading
     */
	ImageRequest with(final Context context);

	/**
	 * Cancel all requests targeted to the given image view so that its image does not change.
	 * @param imageView A non-null imageView
	 */
	void clear(final ImageView imageView);
	
}
