/*
 * Static setters that write a CoreMiniDetailsFragment's two injected fields directly, which only
 * works while those fields stay non-private in this package.
 */
package com.amazon.tv.livetv.details.fragment;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

public final class CoreMiniDetailsFragment_MembersInjector {
  public static void injectMTimedMetricExecutor(
      CoreMiniDetailsFragment instance, TimedMetricExecutor mTimedMetricExecutor) {
    instance.mTimedMetricExecutor = mTimedMetricExecutor;
  }

  public static void injectMSimplifiedCxRepository(
      CoreMiniDetailsFragment instance, SimplifiedCxRepository mSimplifiedCxRepository) {
    instance.mSimplifiedCxRepository = mSimplifiedCxRepository;
  }
}
