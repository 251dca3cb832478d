/*
 * Starts the flows for recording a series across all channels. Unlike SeriesOrEpisodeRecording, it
 * never schedules directly and always launches an activity. Live airings with an extendible end
 * time go first to the extension activity, flagged as a series with the all-channels dialog to
 * follow. All other airings go straight to the across-all-channels activity with no padding.
 */
package com.amazon.tv.livetv.dvrlibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramAiring;

import org.apache.commons.lang.StringUtils;

public class SeriesRecordingAllChannelsDialog {

  public static void record(String channelSourceId, long channelId, ProgramAiring airing,
      Context context, String ingress) {
    if (StringUtils.isEmpty(channelSourceId)) {
      Log.e("SeriesRecAllChannels", "TvInputId is null, while trying to record");
      return;
    }
    if (airing.isLive() && airing.isEndTimeExtendible()) {
      // Launch menu for extending live program time
      Intent intent = new Intent();
      intent.setComponent(
          new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.dvr.ExtendLiveRecordingActivity"));
      intent.putExtra("program", airing);
      intent.putExtra("channel_id", channelId);
      intent.putExtra("tv_input_id", channelSourceId);
      intent.putExtra("default_time_selected", ExtensionTimeOptions.ONE_HOUR);
      // These two true flags tell the extension activity to continue into the all-channels dialog
      // as a series.
      intent.putExtra("is_series", true);
      intent.putExtra("show_record_all_channels_dialog", true);
      intent.putExtra("ingress", ingress);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else {
      // Record without showing the popup
      record(channelSourceId, channelId, airing, context, null, ingress);
    }
  }

  public static void record(String channelSourceId, long channelId, ProgramAiring airing,
      Context context, ExtensionTimeOptions timeOptions, String ingress) {
    if (StringUtils.isEmpty(channelSourceId)) {
      Log.e("SeriesRecAllChannels", "TvInputId is null, while trying to record");
      return;
    }
    // Launch the dialog for recording across all channels
    Intent intent = new Intent();
    intent.setComponent(
        new ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.dvr.RecordAcrossAllChannelsActivity"));
    intent.putExtra("program", airing);
    intent.putExtra("channel_id", channelId);
    intent.putExtra("tv_input_id", channelSourceId);
    // ExtensionTimeOptions is an enum and so is Serializable; it travels in the intent unchanged,
    // or as null when no padding was chosen.
    intent.putExtra("padding_time", timeOptions);
    intent.putExtra("ingress", ingress);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
