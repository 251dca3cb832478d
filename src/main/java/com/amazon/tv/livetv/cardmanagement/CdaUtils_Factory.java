/*
 * Dagger factory for CdaUtils: create() returns one shared factory held by a lazily loaded holder
 * class, while get() and newInstance() build a new CdaUtils on every call.
 */
package com.amazon.tv.livetv.cardmanagement;

import dagger.internal.Factory;

public final class CdaUtils_Factory implements Factory<CdaUtils> {
  @Override
  public CdaUtils get() {
    return newInstance();
  }

  public static CdaUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CdaUtils newInstance() {
    return new CdaUtils();
  }

  private static final class InstanceHolder {
    private static final CdaUtils_Factory INSTANCE = new CdaUtils_Factory();
  }
}
