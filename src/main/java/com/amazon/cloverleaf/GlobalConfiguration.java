package com.amazon.cloverleaf;

import com.amazon.cloverleaf.resource.AOSPImageLoader;
import com.amazon.cloverleaf.resource.ImageLoaderStub;

/**
 * The global configuration for the animation system.
 * Currently this configuration includes components that are platform specific.
 */
public class GlobalConfiguration {
    /**
     * The singleton instance.
     */
    public static final GlobalConfiguration Instance = new GlobalConfiguration();

    private ImageLoaderStub mImageLoader;

    /**
     * The only instance is Instance. The image loader is always an AOSPImageLoader, and nothing
     * here replaces it.
     */
    private GlobalConfiguration() {
        mImageLoader = new AOSPImageLoader();
    }

    /**
     * Gets the image loader configured for this system.
     * @return The image loader.
     */
    public ImageLoaderStub getImageLoader() {
        return mImageLoader;
    }
}
