/*
 * Supplies a StationListUploader built by ContentServiceModule.stationListUploader from the
 * Context resolved on every get(), and rejects a null result with a NullPointerException.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.tv.stationlist.StationListUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_StationListUploaderFactory implements Factory<StationListUploader> {
  // No uploader is held here, so each get() resolves this provider and builds through the module
  // method again.
  private final Provider<Context> contextProvider;

  public ContentServiceModule_StationListUploaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StationListUploader get() {
    return stationListUploader(contextProvider.get());
  }

  public static ContentServiceModule_StationListUploaderFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_StationListUploaderFactory(contextProvider);
  }

  // Static form for callers that already hold a Context.
  public static StationListUploader stationListUploader(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.stationListUploader(context));
  }
}
