package com.amazon.tv.livetv.core.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * A Composable function that loads and displays an image from a URL using Glide.
 * It handles loading, success, and error states.
 *
 * @param url The URL of the image to load.
 * @param contentDescription Text used by accessibility services to describe what this image represents.
 * @param modifier Modifiers to be applied to the image.
 * @param fallbackImage Composable to show while the image is loading or if it fails to load.
 * @param alignment Alignment of the content.
 * @param contentScale Scale to be applied to the content.
 * @param alpha Optional opacity to be applied to the content.
 * @param maxHeight Maximum height for the loaded image in pixels.
 * @param maxWidth Maximum width for the loaded image in pixels.
 * @param colorFilter Optional color filter to apply to the image.
 */
@Composable
fun GlideImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    fallbackImage: @Composable () -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    maxHeight: Int = 0,
    maxWidth: Int = 0,
    colorFilter: ColorFilter? = null,
) {
    // Get the current context for Glide
    val context = LocalContext.current
    // State to hold the image loading state (Loading, Success, Error)
    val imageState: MutableState<GlideImageState> = remember { mutableStateOf(GlideImageState.Loading) }
    // State to hold the current URL being loaded
    val currentUrl = remember { mutableStateOf(url) }

    // Key the Composable on the URL to force recomposition when the URL changes
    key(url) {
        // imageState is remembered outside key(url). A url change resets it to Loading when the
        // earlier request is cleared, so the fallback shows until the new load reports.
        when (val value = imageState.value) {
            // Loading covers the time before the current url's result; Error shows the same
            // fallback, so callers cannot tell the two apart.
            GlideImageState.Loading -> fallbackImage()
            is GlideImageState.Success -> {
                Image(
                    painter = DrawablePainter(drawable = value.drawable),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter
                )
            }
            GlideImageState.Error -> fallbackImage()
        }
    }

    // DisposableEffect to perform the image loading when the URL changes, clearing the request
    // when the URL changes again or the image leaves composition
    DisposableEffect(url) {
        // Must be set before the request starts, so a target still pending for an earlier url sees
        // the mismatch and drops its drawable.
        currentUrl.value = url
        // RESOURCE caches only the decoded, resized result on disk, not the source bytes, so a
        // different maxWidth or maxHeight does not reuse it.
        val requestManager = Glide.with(context)
        val target = requestManager
            .asDrawable()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // Cache the resource
            .apply(RequestOptions().override(maxWidth, maxHeight)) // Apply size override
            .into(GlideImageTarget(url, currentUrl, imageState)) // Load the image into a custom target
        onDispose {
            // The cleared request's drawable may be recycled, so it must no longer be drawn.
            imageState.value = GlideImageState.Loading
            requestManager.clear(target)
        }
    }
}
