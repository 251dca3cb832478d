/*
 * Fills the six injected fields of a StationGroupManagerActivity: the sources invalidator, the UI
 * factory, the activity coroutine scope, the two metrics objects and the enablement repository.
 * Each static method writes one field directly, so those fields must be visible within this
 * package.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import kotlinx.coroutines.CoroutineScope;

public final class StationGroupManagerActivity_MembersInjector {
  public static void injectLiveTvSourcesInvalidator(StationGroupManagerActivity instance,
      LiveTvSourcesInvalidator liveTvSourcesInvalidator) {
    // There is no null check and no shared state, so the six methods may run in any order.
    instance.liveTvSourcesInvalidator = liveTvSourcesInvalidator;
  }

  public static void injectLiveTvSourcesUIFactory(StationGroupManagerActivity instance,
      LiveTvSourcesUIFactory liveTvSourcesUIFactory) {
    // Stores the factory rather than a UI; LiveTvSourcesUIFactory.create needs a layout binding,
    // so a UI can only be built once a binding exists.
    instance.liveTvSourcesUIFactory = liveTvSourcesUIFactory;
  }

  public static void injectActivityCoroutineScope(StationGroupManagerActivity instance,
      CoroutineScope activityCoroutineScope) {
    instance.activityCoroutineScope = activityCoroutineScope;
  }

  public static void injectCevicheMetrics(StationGroupManagerActivity instance,
      CevicheMetrics cevicheMetrics) {
    instance.cevicheMetrics = cevicheMetrics;
  }

  public static void injectMetricRepository(StationGroupManagerActivity instance,
      MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }

  public static void injectEnablementRepository(StationGroupManagerActivity instance,
      EnablementRepository enablementRepository) {
    instance.enablementRepository = enablementRepository;
  }
}
