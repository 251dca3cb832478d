/*
 * Dagger members injector that sets the foreground activity tracker on a LanguageButtonReceiver by
 * direct field assignment.
 */
package com.amazon.tv.livetv;

public final class LanguageButtonReceiver_MembersInjector {
  public static void injectForegroundActivityTracker(LanguageButtonReceiver instance,
      ForegroundActivityTracker foregroundActivityTracker) {
    instance.foregroundActivityTracker = foregroundActivityTracker;
  }
}
