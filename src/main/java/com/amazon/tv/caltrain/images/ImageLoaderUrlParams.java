package com.amazon.tv.caltrain.images;

/**
 * Extra URL parameters of an image request; ImageRequest logs them when a load fails.
 */
public class ImageLoaderUrlParams {
}
