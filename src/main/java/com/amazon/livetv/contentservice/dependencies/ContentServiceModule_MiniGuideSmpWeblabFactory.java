/*
 * Wraps ContentServiceModule.miniGuideSmpWeblab as a Dagger Factory; get calls the module method
 * on each request, and create returns a single shared instance because the factory keeps no state.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.weblab.BasicWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentServiceModule_MiniGuideSmpWeblabFactory implements Factory<BasicWeblab> {
  @Override
  public BasicWeblab get() {
    return miniGuideSmpWeblab();
  }

  public static ContentServiceModule_MiniGuideSmpWeblabFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BasicWeblab miniGuideSmpWeblab() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.miniGuideSmpWeblab());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_MiniGuideSmpWeblabFactory INSTANCE = new ContentServiceModule_MiniGuideSmpWeblabFactory();
  }
}
