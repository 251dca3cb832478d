/*
 * Supplies a two-argument function taking a Throwable and a String-returning Function0, obtained
 * from ContentServiceModule.Companion.wtfer. Having no inputs, the factory is shared through
 * InstanceHolder.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentServiceModule_Companion_WtferFactory implements Factory<Function2<Throwable, Function0<String>, Unit>> {
  @Override
  public Function2<Throwable, Function0<String>, Unit> get() {
    return wtfer();
  }

  public static ContentServiceModule_Companion_WtferFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module is called on each request, and a null function raises NullPointerException. The
   * message is passed as a Function0, so whoever calls the returned function can build the String
   * only if needed.
   */
  public static Function2<Throwable, Function0<String>, Unit> wtfer() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.Companion.wtfer());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_Companion_WtferFactory INSTANCE = new ContentServiceModule_Companion_WtferFactory();
  }
}
