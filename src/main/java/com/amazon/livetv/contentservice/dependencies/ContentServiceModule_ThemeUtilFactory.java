/*
 * Exposes ContentServiceModule's ThemeUtil to Dagger through one shared factory that takes no
 * inputs.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.provider.ThemeUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ThemeUtilFactory implements Factory<ThemeUtil> {
  @Override
  public ThemeUtil get() {
    // Delegates to the static method, so the null check runs the same way whether the factory or
    // the static call is used.
    return themeUtil();
  }

  public static ContentServiceModule_ThemeUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThemeUtil themeUtil() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.themeUtil());
  }

  // JVM class initialization creates this instance on the first create() call.
  private static final class InstanceHolder {
    private static final ContentServiceModule_ThemeUtilFactory INSTANCE = new ContentServiceModule_ThemeUtilFactory();
  }
}
