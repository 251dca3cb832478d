package com.amazon.tv.util;

import java.util.Locale;

/**
 * Builds the processing instructions added to image URLs.
 */
public final class ImageURLHelper {
    private ImageURLHelper() {
    }

    /**
     * The instruction that scales an image to the given size, cropping it to fill when crop is set.
     */
    public static String getDimensionInstruction(int width, int height, boolean crop) {
        return String.format(Locale.US, "%dx%d%s", width, height, crop ? "_crop" : "");
    }
}
