package com.amazon.tv.sics;

/**
 * Bound to an image of the ImageManager to follow its state.
 */
public interface ImageManagerObserver {
}
