package com.amazon.tv.livetv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.livetv.model.LivePlaybackInfo;

import java.util.concurrent.TimeUnit;

/**
 * A utility class for playback.
 *
 */
public class PlaybackUtils {
    private static final String TAG = PlaybackUtils.class.getSimpleName();

    /**
     * @param uri A channel URI
     * @return Return true if the URI is a TV channel URI. Otherwise return false.
     */
    public static boolean isLiveChannelUri(Uri uri) {
        // Plain string prefix match, so single-channel URIs below the channels URI match too. A
        // null uri throws.
        return uri.toString().startsWith(TvContract.Channels.CONTENT_URI.toString());
    }

    /**
     * RecordedPrograms exists only from API 24.
     */
    @TargetApi(24)
    public static boolean isValidRecordedProgramUri(Uri uri) {
        return uri.toString().startsWith(TvContract.RecordedPrograms.CONTENT_URI.toString());
    }

    public static String getTime(long ms) {
            // Zero and negative times show as "00:00". Leftover milliseconds are dropped.
            long targetMs = (ms <= 0) ? 0 : ms;
            long hours = TimeUnit.MILLISECONDS.toHours(targetMs);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(targetMs) - TimeUnit.HOURS.toMinutes(hours);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(targetMs)
                    - TimeUnit.HOURS.toSeconds(hours)
                    - TimeUnit.MINUTES.toSeconds(minutes);
            // Example: 3725000 ms is 1 h 2 min 5 s, giving "1:02:05"; 65000 ms gives "01:05".
            if (hours > 0) {
                return String.format("%d:%02d:%02d", hours, minutes, seconds);
            } else {
                return String.format("%02d:%02d", minutes, seconds);
            }
    }

    public static boolean isOfflineMode(Context context) {
        // Only the exact value "enabled" counts; an unset key means not offline.
        return "enabled".equals(Settings.Global.getString(context.getContentResolver(),
                "frozenMode"));
    }

    public static Uri getFrozenModeUri() {
        // Uses the same key as isOfflineMode so observers can watch it change.
        return Settings.Global.getUriFor("frozenMode");
    }

    public static int getWatchProgressPercent(long currentTime, long duration) {
        if (duration == 0) {
            Log.e(TAG, "duration is 0");
            return 0;
        }
        // Rounds up, so 1 ms of 1000 gives 1 and 999 of 1000 gives 100. It is not clamped, so a
        // time past the duration gives more than 100.
        return (int) Math.ceil(100.0 * currentTime / duration);
    }

    /**
     * Check if the argument live playback info is valid it corresponds to the argument
     * currentTimeMillis
     *
     * @param livePlaybackInfo is a LivePlaybackInfo instance
     * @param channelId is an argument channel identifier
     * @param currentTimeMillis is an argument current Time
     * @return true if the live playback info matches to the channel identifier and
     * current time; false otherwise
     */
    public static boolean validCurrentPlaybackTimeInfo(LivePlaybackInfo livePlaybackInfo,
            long channelId,
            long currentTimeMillis) {
        // The null checks must come before the dereferences that follow. Start and end bounds are
        // both inclusive.
        if (livePlaybackInfo != null
                && livePlaybackInfo.getStation() != null
                && livePlaybackInfo.getProgramAiring() != null
                && livePlaybackInfo.getStation().getTifChannelId() == channelId
                && livePlaybackInfo.hasValidProgramTime()
                && livePlaybackInfo.getProgramStartTime() <= currentTimeMillis
                && livePlaybackInfo.getProgramEndTime() >= currentTimeMillis) {
            return true;
        }
        return false;
    }
}
