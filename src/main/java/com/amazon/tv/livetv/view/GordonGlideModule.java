/*
 * Configures Glide's disk cache and takes its size from the app's configuration. The constructor
 * injects a lazy configuration manager, which is first resolved when Glide calls applyOptions. No
 * components are registered.
 */
package com.amazon.tv.livetv.view;

import android.content.Context;

import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import javax.inject.Inject;

import dagger.Lazy;

public class GordonGlideModule implements GlideModule {
    @Inject
    Lazy<ConfigurationManager> configurationManager;

    public GordonGlideModule() {
        GordonUiComponent.get().inject(this);
    }

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        final long diskCacheSize = configurationManager.get().getGlideDiskCacheSize();
        // The cache lives in the app's internal cache directory, limited to the configured size in
        // bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    }

    @Override
    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
        // Nothing to do here.
    }
}
