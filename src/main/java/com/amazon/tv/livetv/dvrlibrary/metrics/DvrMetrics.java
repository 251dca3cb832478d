/*
 * Builds analytics event metrics for recording actions, such as opening or changing recording
 * options, extending a live recording, and recording an episode or a series. Six static
 * definitions fix the provider name, class name, counter name and event type, and all of them use
 * the PMET transport. Each getter creates an EventMetric from one definition through
 * MetricReporter.createMetricWithInputProviderName, then chains metadata onto it. Every getter
 * attaches the input name as "input_id", and the others add program ids, the changed option, the
 * ingress or formatted times. No getter sends the metric; each one only returns it.
 */
package com.amazon.tv.livetv.dvrlibrary.metrics;

import com.amazon.tv.livetv.metrics.EventMetric;
import com.amazon.tv.livetv.metrics.GroupedMetricDef;
import com.amazon.tv.livetv.metrics.MetricDefinition;
import com.amazon.tv.livetv.metrics.MetricReporter;
import com.amazon.tv.livetv.metrics.transport.TransportType;
import com.amazonaws.util.DateUtils;

import java.util.Date;
import java.util.EnumSet;

public final class DvrMetrics {

  /**
   * A plain definition with a fixed counter name, which the getter builds from the input name
   * alone.
   */
  private static final MetricDefinition<EventMetric> LIVE_TV_OPEN_RECORDING_OPTIONS =
      new MetricDefinition<>(
          "FireTv",                            // providerName,
          "LiveTv",                            // defaultClassName,
          "open_recording_options",                   // The name of the counter
          EventMetric.class,                   // The matching definition class
          EnumSet.of(TransportType.PMET));     // Transport

  /**
   * A grouped definition whose counter name has a %s slot, and its getter passes the changed
   * option ahead of the input name.
   */
  private static final GroupedMetricDef<EventMetric> LIVE_TV_CHANGE_RECORDING_OPTIONS =
      new GroupedMetricDef<>(
          "FireTv",                                  // providerName,
          "LiveTv",                                  // defaultClassName,
          "change_recording_options:%s",             // The name of the counter
          EventMetric.class, // The matching definition class
          EnumSet.of(TransportType.PMET));           // Transport

  /**
   * Paired with the not-extended definition below; the two share a shape and differ only in their
   * counter names.
   */
  private static final MetricDefinition<EventMetric> LIVE_TV_EXTEND_LIVE_RECORDING =
      new MetricDefinition<>(
          "FireTv",                                 // providerName,
          "LiveTv",                                 // defaultClassName,
          "extend_live_recording",                  // The name of the counter
          EventMetric.class,                        // The matching definition class
          EnumSet.of(TransportType.PMET));          // Transport

  private static final MetricDefinition<EventMetric> LIVE_TV_NOT_EXTEND_LIVE_RECORDING =
      new MetricDefinition<>(
              "FireTv",                                 // providerName,
              "LiveTv",                                 // defaultClassName,
              "not_extend_live_recording",                  // The name of the counter
              EventMetric.class,                        // The matching definition class
              EnumSet.of(TransportType.PMET));          // Transport


  /**
   * The episode and series definitions differ only in their counter names, and both getters pass
   * the ingress ahead of the input name.
   */
  private static final GroupedMetricDef<EventMetric> EPISODE_RECORDING_PERFORMED =
      new GroupedMetricDef<>(
          "FireTv",                                 // providerName,
          "LiveTv",                                      // defaultClassName,
          "episode_recording_performed:%s",         // The name of the counter
          EventMetric.class,                    // The matching definition class
          EnumSet.of(TransportType.PMET));          // Transport

  private static final GroupedMetricDef<EventMetric> SERIES_RECORDING_PERFORMED =
      new GroupedMetricDef<>(
          "FireTv",                                 // providerName,
          "LiveTv",                                      // defaultClassName,
          "series_recording_performed:%s",          // The name of the counter
          EventMetric.class,                    // The matching definition class
          EnumSet.of(TransportType.PMET));          // Transport


  public static final EventMetric getOpenRecordingOptionsEvent(final String inputName) {
    return MetricReporter.createMetricWithInputProviderName(LIVE_TV_OPEN_RECORDING_OPTIONS, inputName)
        .addMetaData("input_id", inputName);
  }

  /**
   * Records the program id next to the input id, with none of the timing metadata that the
   * extended event carries.
   */
  public static final EventMetric getNotExtendedLiveRecordingEvent(final String inputName, final String programId) {
    return MetricReporter.createMetricWithInputProviderName(LIVE_TV_NOT_EXTEND_LIVE_RECORDING, inputName)
            .addMetaData("input_id", inputName)
            .addMetaData("program_id", programId);
  }

  /**
   * The option comes first in this parameter list, unlike in the other getters. It goes both to
   * the reporter for the grouped name and into the recordingOption metadata.
   */
  public static EventMetric getChangeRecordingOptionsEvent(String optionChanged, String inputName) {
    return MetricReporter.createMetricWithInputProviderName(LIVE_TV_CHANGE_RECORDING_OPTIONS, optionChanged, inputName)
        .addMetaData("recordingOption", optionChanged)
        .addMetaData("input_id", inputName);
  }

  /**
   * Start and end times are milliseconds since the epoch, which java.util.Date expects; for
   * example, 60000 means one minute past the epoch. They are stored as ISO 8601 strings, while the
   * padding time is stored exactly as given.
   */
  public static EventMetric getExtendLiveRecordingEvent(String inputName, String programId,
      long programStartTime, long programEndTime, String currentEndPaddingTime) {
    return MetricReporter.createMetricWithInputProviderName(
        LIVE_TV_EXTEND_LIVE_RECORDING, inputName)
        .addMetaData("input_id", inputName)
        .addMetaData("program_id", programId)
        .addMetaData("programStartTime", DateUtils.formatISO8601Date(new Date(programStartTime)))
        .addMetaData("programEndTime", DateUtils.formatISO8601Date(new Date(programEndTime)))
        .addMetaData("endPaddingTime", currentEndPaddingTime);
  }


  /**
   * Passes the ingress to the reporter for the grouped counter and also keeps it as "ingress"
   * metadata, so the value is available in both places.
   */
  public static EventMetric getEpisodeRecordingEvent(String inputName, String ingress) {
    return MetricReporter.createMetricWithInputProviderName(EPISODE_RECORDING_PERFORMED, ingress, inputName)
        .addMetaData("input_id", inputName)
        .addMetaData("ingress", ingress);
  }

  /**
   * Built the same way as the episode event, but on the series definition.
   */
  public static EventMetric getSeriesRecordingEvent(String inputName, String ingress) {
    return MetricReporter.createMetricWithInputProviderName(SERIES_RECORDING_PERFORMED, ingress, inputName)
        .addMetaData("input_id", inputName)
        .addMetaData("ingress", ingress);
  }
}
