/*
 * Adapts ContentServiceModule.miniGuideFtveWeblab to Dagger's Factory interface; get calls the
 * module method on each request with no inputs and rejects a null result.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.tv.livetv.weblab.BasicWeblab;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentServiceModule_MiniGuideFtveWeblabFactory implements Factory<BasicWeblab> {
  @Override
  public BasicWeblab get() {
    return miniGuideFtveWeblab();
  }

  public static ContentServiceModule_MiniGuideFtveWeblabFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BasicWeblab miniGuideFtveWeblab() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.miniGuideFtveWeblab());
  }

  /**
   * One factory instance is shared through this holder because the factory keeps no state.
   */
  private static final class InstanceHolder {
    private static final ContentServiceModule_MiniGuideFtveWeblabFactory INSTANCE = new ContentServiceModule_MiniGuideFtveWeblabFactory();
  }
}
