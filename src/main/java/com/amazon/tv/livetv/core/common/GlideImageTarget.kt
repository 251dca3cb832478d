package com.amazon.tv.livetv.core.common

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A custom Glide target that updates a Compose state variable with the loaded drawable
 * or an error state.
 *
 * @param url The current URL associated with this request. Used to ensure the target
 * is still relevant when loading completes.
 * @param currentUrl A mutable state holding the URL that was last requested.
 * @param imageState A mutable state to update with the loading result (Success or Error).
 */
internal class GlideImageTarget(
    private val url: String,
    private val currentUrl: MutableState<String>,
    private val imageState: MutableState<GlideImageState>
) : CustomTarget<Drawable>() {

    /**
     * Called when the resource load has finished successfully.
     *
     * @param resource The loaded [Drawable].
     * @param transition An optional [Transition] to apply when loading a new image.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Only update the state if the loaded URL matches the current URL
        // to avoid race conditions or showing outdated images.
        if (url == currentUrl.value) {
            // Only a target whose url is still current publishes, so results for superseded urls
            // are dropped. The drawable stays in imageState until a later result replaces it.
            imageState.value = GlideImageState.Success(resource)
        }
    }

    /**
     * A failure is published only if url still matches currentUrl, so the fallback is shown.
     */
    override fun onLoadFailed(drawable: Drawable?) {
        // Set the state to Error when loading fails
        if (url == currentUrl.value) {
            imageState.value = GlideImageState.Error
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing when the load is cleared
    }
}
