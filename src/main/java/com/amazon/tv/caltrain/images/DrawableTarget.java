package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;

/**
 * particular {@link Target} specialization.
 *
 */
public interface DrawableTarget extends Target<Drawable> { }
