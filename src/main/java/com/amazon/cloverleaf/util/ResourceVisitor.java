package com.amazon.cloverleaf.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Callbacks for walking a scene's resources; the three resource callbacks must be implemented,
 * while the audio and subscene hooks are optional.
 */
public abstract class ResourceVisitor {
    /**
     * Called for each encountered image in the scene
     * 
     * @param name name of the node the image is on
     * @param value the drawable being rendered
     */
    public abstract void onImage(String name, Drawable value);

    /**
     * Called for each encountered span in the scene
     * 
     * @param name name of the node the span is on
     * @param typeface typeface in use by the span
     * @param size font size in the span
     */
    public abstract void onFont(String name, Typeface typeface, float size);

    /**
     * Called for each encountered cached layer in the scene
     * @param name name of the node the cached layer is on
     * @param w access to the width of the cached layer
     * @param h access to the height of the cached layer
     * @param size size of the cached layer in bytes
     */
    public abstract void onCachedLayer(String name, int w, int h, int size);
    
    /**
     * Does nothing by default, so a visitor overrides it only when it needs audio.
     */
    public void onAudio(String name, int c1, int c2) {

    }

    /**
     * Override this to get notified when subscenes start being processed
     */
    public void onBeginSubscene(String name) {

    }

    /**
     * Override this to get notified when subscenes end being processed
     */
    public void onEndSubscene(String name) {

    }

    /**
     * @return whether subscenes should be visited
     */
    public boolean visitSubScenes() {
        // Subscenes are visited unless a visitor overrides this to return false.
        return true;
    }
}
