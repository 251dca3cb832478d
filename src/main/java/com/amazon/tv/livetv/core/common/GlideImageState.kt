package com.amazon.tv.livetv.core.common

import android.graphics.drawable.Drawable

/**
 * Sealed class representing the different states of an image loading operation
 * using Glide.
 */
sealed class GlideImageState {
    /** Represents the state when the image is currently being loaded. */
    object Loading : GlideImageState()

    /** Represents the state when the image has failed to load. */
    object Error : GlideImageState()

    /** Represents the state when the image has been successfully loaded. */
    data class Success(
        val drawable: Drawable
    ) : GlideImageState()
}
