package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;

/**
 * Receives the stages of one image load.
 */
public interface Target<T> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(T resource);
}
