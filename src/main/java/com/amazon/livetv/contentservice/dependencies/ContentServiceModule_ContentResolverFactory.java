/*
 * Obtains a ContentResolver by passing the Context from its provider to
 * ContentServiceModule.contentResolver. The Context is resolved on each get(), not when the
 * factory is constructed.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_ContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_ContentResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return contentResolver(contextProvider.get());
  }

  public static ContentServiceModule_ContentResolverFactory create(
      Provider<Context> contextProvider) {
    return new ContentServiceModule_ContentResolverFactory(contextProvider);
  }

  /**
   * A caller with a Context can use this without a provider. A null resolver from the module
   * throws NullPointerException.
   */
  public static ContentResolver contentResolver(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.contentResolver(context));
  }
}
