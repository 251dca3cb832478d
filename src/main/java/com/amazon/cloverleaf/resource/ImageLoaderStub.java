package com.amazon.cloverleaf.resource;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Inject this class to use a custom image loader
 */
public interface ImageLoaderStub {
    /**
     * Extract a drawable from some data type that a Cloverleaf runtime Main thread can accept as a drawable
     *
     * @return A new Drawable loaded from the passed-in data
     */
    Drawable load(InputStream stream);

    /**
     * Release a drawable - you can do nothing here if you don't need to!
     *
     * @param drawable Drawable to release
     */
    void free(Drawable drawable);
}
