/*
 * Integer resource id for the default image loader fade-in duration.
 */
package com.amazon.tv.caltrain;

public final class R$integer {
    public static final int default_image_loader_fade_in_duration_ms = 2131427386;
}
