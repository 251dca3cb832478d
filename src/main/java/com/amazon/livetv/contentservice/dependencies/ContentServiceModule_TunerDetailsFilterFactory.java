/*
 * Supplies the TunerDetailsFilter from ContentServiceModule.tunerDetailsFilter through one shared
 * factory that takes no dependencies.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_TunerDetailsFilterFactory implements Factory<TunerDetailsFilter> {
  @Override
  public TunerDetailsFilter get() {
    // Each call goes back to the module method, so whether callers share a filter depends on what
    // that method returns and on the binding's scope.
    return tunerDetailsFilter();
  }

  public static ContentServiceModule_TunerDetailsFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TunerDetailsFilter tunerDetailsFilter() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.tunerDetailsFilter());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_TunerDetailsFilterFactory INSTANCE = new ContentServiceModule_TunerDetailsFilterFactory();
  }
}
