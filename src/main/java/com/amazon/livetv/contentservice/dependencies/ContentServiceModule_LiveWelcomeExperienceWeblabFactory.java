/*
 * Provides a LiveWelcomeExperienceWeblab from the no-argument ContentServiceModule method through
 * one shared factory, and rejects a null result. Each get call runs the module method again.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_LiveWelcomeExperienceWeblabFactory implements Factory<LiveWelcomeExperienceWeblab> {
  @Override
  public LiveWelcomeExperienceWeblab get() {
    // Nothing is cached in this class, so the module method alone decides whether repeated calls
    // share one object.
    return liveWelcomeExperienceWeblab();
  }

  public static ContentServiceModule_LiveWelcomeExperienceWeblabFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static path that runs the module method directly, with the same null check as get.
  public static LiveWelcomeExperienceWeblab liveWelcomeExperienceWeblab() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.liveWelcomeExperienceWeblab());
  }

  // The shared factory is created when the holder class is first used, and the JVM makes that
  // creation thread-safe.
  private static final class InstanceHolder {
    private static final ContentServiceModule_LiveWelcomeExperienceWeblabFactory INSTANCE = new ContentServiceModule_LiveWelcomeExperienceWeblabFactory();
  }
}
