/*
 * Supplies EpgGenreTranslator instances to Dagger. create returns one shared factory held in a
 * lazily loaded holder class, and every get builds a new translator with the no-argument
 * constructor.
 */
package com.amazon.livetv.contentservice.sync.svc;

import dagger.internal.Factory;

public final class EpgGenreTranslator_Factory implements Factory<EpgGenreTranslator> {
  @Override
  public EpgGenreTranslator get() {
    return newInstance();
  }

  public static EpgGenreTranslator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EpgGenreTranslator newInstance() {
    return new EpgGenreTranslator();
  }

  private static final class InstanceHolder {
    private static final EpgGenreTranslator_Factory INSTANCE = new EpgGenreTranslator_Factory();
  }
}
