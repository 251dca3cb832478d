/*
 * Maps integer playback failure reason codes to FailedType values. Codes 0 to 4 and 1000 to 1002
 * are registered once in a static map, and any other code resolves to UNRECOGNIZED_FAILED_REASON.
 */
package com.amazon.tv.livetv.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the playback error type of the player
 *
 */
public enum FailedType {
    UNKNOWN,
    TUNING,
    WEAK_SIGNAL,
    BUFFERING,
    AUDIO_ONLY,

    NO_NETWORK,
    PLAYBACK_STREAM_ENDED,
    STREAMING_SERVICE_DISCONNECTED,
    UNRECOGNIZED_FAILED_REASON;

    private static final String TAG = FailedType.class.getSimpleName();
    /**
     * Filled only by the static block below. UNRECOGNIZED_FAILED_REASON has no code here, so it is
     * returned only as the fallback.
     */
    private static final Map<Integer, FailedType> FAILED_TYPE_MAP = new HashMap<>();

    //  Maps reason codes to their matching failed reason
    static {
        FAILED_TYPE_MAP.put(0, FailedType.UNKNOWN);
        FAILED_TYPE_MAP.put(1, FailedType.TUNING);
        FAILED_TYPE_MAP.put(2, FailedType.WEAK_SIGNAL);
        FAILED_TYPE_MAP.put(3, FailedType.BUFFERING);
        FAILED_TYPE_MAP.put(4, FailedType.AUDIO_ONLY);

        FAILED_TYPE_MAP.put(1000, FailedType.NO_NETWORK);
        FAILED_TYPE_MAP.put(1001, FailedType.PLAYBACK_STREAM_ENDED);
        FAILED_TYPE_MAP.put(1002, FailedType.STREAMING_SERVICE_DISCONNECTED);
    }

    /**
     * For example, 1001 gives PLAYBACK_STREAM_ENDED, while 5 logs a warning and gives
     * UNRECOGNIZED_FAILED_REASON.
     */
    public static FailedType getFailedType(int reason) {
        if (FAILED_TYPE_MAP.containsKey(reason)) {
            return FAILED_TYPE_MAP.get(reason);
        } else {
            Log.w(TAG, "Need to update the map with an unrecognized failed reason: " + reason);
            return UNRECOGNIZED_FAILED_REASON;
        }
    }
}
