/*
 * Dagger factory for PersonalizationPlaybackEventWeblab; get() and newInstance() construct a new
 * instance on every call and need no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class PersonalizationPlaybackEventWeblab_Factory implements Factory<PersonalizationPlaybackEventWeblab> {
  @Override
  public PersonalizationPlaybackEventWeblab get() {
    return newInstance();
  }

  public static PersonalizationPlaybackEventWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonalizationPlaybackEventWeblab newInstance() {
    return new PersonalizationPlaybackEventWeblab();
  }

  /**
   * The holder class is loaded on first use, so the single shared factory is created only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final PersonalizationPlaybackEventWeblab_Factory INSTANCE = new PersonalizationPlaybackEventWeblab_Factory();
  }
}
