/*
 * Schedules a recording for a program airing through a cascade of three overloads. The first sends
 * episodes and shows to a series-or-episode chooser activity; any other type falls to the second
 * as a single program. The second opens the extend-live-recording activity for live airings whose
 * end time can be extended, preloaded with one hour. Otherwise it falls to the third, which builds
 * a TvRecordingRuleRequest, schedules it with the application context and reports a metric. Each
 * overload is public and so repeats the empty channel-source-id check.
 */
package com.amazon.tv.livetv.dvrlibrary;

import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.TvRecordingRuleRequestBuilderUtil;
import com.amazon.tv.livetv.dvrlibrary.metrics.DvrMetrics;

import org.apache.commons.lang.StringUtils;

public class SeriesOrEpisodeRecording {

  public static void record(String channelSourceId, long channelId, ProgramAiring airing,
      Context context, String ingress) {

    if (StringUtils.isEmpty(channelSourceId)) {
      Log.e("SeriesOrEpisodeRec", "TvInputId is null, while trying to record");
      return;
    }

    // Launch the series or episode dialog only for episodes and shows
    // Any other program is recorded as a single program
    ProgramType programType = ProgramType.getProgramType(airing.getTypeId());
    // The airing must be non-null, since its type id is read here. Both activity launches carry
    // the same program and ingress extras.
    if (programType == ProgramType.EPISODE ||
        programType == ProgramType.SHOW) {
      Intent intent = new Intent();
      // This ComponentName resolves the activity in the live TV package, like the fixed package
      // used below. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
      intent.setComponent(new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.dvr.SeriesOrEpisodeRecordingActivity"));
      intent.putExtra("stationSource", channelSourceId);
      intent.putExtra("channelId", channelId);
      intent.putExtra("program", airing);
      intent.putExtra("ingress", ingress);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    else {
      record(channelSourceId, channelId, airing, context, false, ingress);
    }
  }

  public static void record(String channelSourceId, long channelId, ProgramAiring airing,
      Context context, boolean isSeries, String ingress) {
    if (StringUtils.isEmpty(channelSourceId)) {
      Log.e("SeriesOrEpisodeRec", "TvInputId is null, while trying to record");
      return;
    }
    // Both conditions must hold for the extension dialog. This path passes
    // show_record_all_channels_dialog false, unlike the all-channels dialog class, and preselects
    // ONE_HOUR.
    if (airing.isLive() && airing.isEndTimeExtendible()) {
      // Launch menu for extending live program time
      Intent intent = new Intent();
      intent.setComponent(
          new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.dvr.ExtendLiveRecordingActivity"));
      intent.putExtra("program", airing);
      intent.putExtra("channel_id", channelId);
      intent.putExtra("tv_input_id", channelSourceId);
      intent.putExtra("default_time_selected", ExtensionTimeOptions.ONE_HOUR);
      intent.putExtra("is_series", isSeries);
      intent.putExtra("show_record_all_channels_dialog", false);
      intent.putExtra("ingress", ingress);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else {
      // Record without showing the popup
      record(channelSourceId, channelId, airing, context, isSeries, true, null, ingress);
    }
  }

  public static void record(String channelSourceId, long channelId, ProgramAiring airing,
      Context context, boolean isSeries, boolean isRequestForAllChannels, ExtensionTimeOptions timeOptions,
      String ingress) {
    if (StringUtils.isEmpty(channelSourceId)) {
      Log.e("SeriesOrEpisodeRec", "TvInputId is null, while trying to record");
      return;
    }

    // A channel id of -1 requests the series on all channels
    TvRecordingRuleRequest request;
    // Four request shapes result. A series with ONE_HOUR padding calls the series builder with
    // 3,600,000 ms. Without options, the builder overloads that take no padding are used.
    if (timeOptions != null) {
      if (isSeries) {
        request = TvRecordingRuleRequestBuilderUtil.getSeriesProgramRecordingRequest(
            isRequestForAllChannels ? -1L : channelId,
            airing, timeOptions.getTime());
      } else {
        request = TvRecordingRuleRequestBuilderUtil.getSingleProgramRecordingRequest(
            channelId, airing, timeOptions.getTime());
      }
    } else if (isSeries) {
      request = TvRecordingRuleRequestBuilderUtil.getSeriesProgramRecordingRequest(
          isRequestForAllChannels ? -1L : channelId,
          airing);
    } else {
      request = TvRecordingRuleRequestBuilderUtil.getSingleProgramRecordingRequest(
          channelId, airing);
    }
    // The application context is passed so scheduling does not hold the caller's context. The
    // metric is reported right after this call, whatever its outcome.
    RecordingOperationHandler
        .scheduleRecording(context.getApplicationContext(), channelSourceId, request, null);
    reportRecordingEvent(ingress, channelSourceId, isSeries);
  }

  /**
   * The provider name for the metric comes from the content-service metric source, keyed by
   * channel source id. A series event or an episode event is reported depending on isSeries.
   */
  private static void reportRecordingEvent(String ingress, String channelSourceId, final boolean isSeries) {
    String tvProviderName = ContentServiceComponent.INSTANCE.get().liveInputMetricSource().getMetricName(channelSourceId);
    (isSeries ? DvrMetrics.getSeriesRecordingEvent(tvProviderName, ingress)
        : DvrMetrics.getEpisodeRecordingEvent(tvProviderName, ingress)).report();
  }
}
