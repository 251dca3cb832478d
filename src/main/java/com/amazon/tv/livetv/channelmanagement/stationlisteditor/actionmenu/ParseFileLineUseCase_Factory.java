/*
 * Supplies ParseFileLineUseCase, which needs no dependencies. create() always returns one shared
 * factory, built once on first use through the holder class, while get() makes a new use case on
 * every call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import dagger.internal.Factory;

public final class ParseFileLineUseCase_Factory implements Factory<ParseFileLineUseCase> {
  @Override
  public ParseFileLineUseCase get() {
    return newInstance();
  }

  public static ParseFileLineUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParseFileLineUseCase newInstance() {
    return new ParseFileLineUseCase();
  }

  private static final class InstanceHolder {
    private static final ParseFileLineUseCase_Factory INSTANCE = new ParseFileLineUseCase_Factory();
  }
}
