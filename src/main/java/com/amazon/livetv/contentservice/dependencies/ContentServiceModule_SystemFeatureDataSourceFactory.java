/*
 * Supplies a SystemFeatureDataSource to Dagger by passing the Context from its provider to
 * ContentServiceModule.systemFeatureDataSource on each get().
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.utils.SystemFeatureDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_SystemFeatureDataSourceFactory implements Factory<SystemFeatureDataSource> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_SystemFeatureDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemFeatureDataSource get() {
    // Nothing is cached: each call resolves the Context and builds again through the module, and a
    // null from the module becomes a NullPointerException.
    return systemFeatureDataSource(contextProvider.get());
  }

  public static ContentServiceModule_SystemFeatureDataSourceFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_SystemFeatureDataSourceFactory(contextProvider);
  }

  // Can be used without Dagger when a Context is already available.
  public static SystemFeatureDataSource systemFeatureDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.systemFeatureDataSource(context));
  }
}
