package com.amazon.tv.livetv.dependencies;

import android.content.Context;

import com.amazon.tv.livetv.ForegroundPackageRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_ForegroundPackageRetrieverFactory implements Factory<ForegroundPackageRetriever> {
  /**
   * Has only this static method, with no get or create. The caller passes the Context directly,
   * and a null result throws.
   */
  public static ForegroundPackageRetriever foregroundPackageRetriever(Context context) {
    return Preconditions.checkNotNullFromProvides(GordonUiModule.foregroundPackageRetriever(context));
  }
}
