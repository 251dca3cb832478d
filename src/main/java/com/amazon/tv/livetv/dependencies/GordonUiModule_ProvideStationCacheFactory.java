/*
 * Supplies the StationCache from GordonUiModule.provideStationCache, which takes no inputs. It
 * hands out one lazily created, shared factory object.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.guide.data.datasource.StationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_ProvideStationCacheFactory implements Factory<StationCache> {
  @Override
  public StationCache get() {
    return provideStationCache();
  }

  public static GordonUiModule_ProvideStationCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationCache provideStationCache() {
    // Nothing is stored here, so a single StationCache shared across consumers requires the module
    // method, or a scope around this factory, to return the same object.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideStationCache());
  }

  private static final class InstanceHolder {
    private static final GordonUiModule_ProvideStationCacheFactory INSTANCE = new GordonUiModule_ProvideStationCacheFactory();
  }
}
