/*
 * Dagger factory for AmznGuideIntentDetails, which needs no dependencies; create returns one
 * lazily built shared factory, while get and newInstance build a new object on each call.
 */
package com.amazon.tv.livetv.guideintentdetails;

import dagger.internal.Factory;

public final class AmznGuideIntentDetails_Factory implements Factory<AmznGuideIntentDetails> {
  @Override
  public AmznGuideIntentDetails get() {
    return newInstance();
  }

  public static AmznGuideIntentDetails_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmznGuideIntentDetails newInstance() {
    return new AmznGuideIntentDetails();
  }

  private static final class InstanceHolder {
    private static final AmznGuideIntentDetails_Factory INSTANCE = new AmznGuideIntentDetails_Factory();
  }
}
