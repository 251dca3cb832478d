// Stand-in for the device platform's amazon.media.tv.RemoteTvView (not available off-device).
package amazon.media.tv;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContentRating;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.media.tv.TvTrackInfo;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Surface;
import android.widget.FrameLayout;

import device.TunerChannels;

import java.util.ArrayList;
import java.util.List;

public class RemoteTvView extends FrameLayout {

    /** The TV message type with which the tuner's session sends an emergency alert, its text under KEY_EAS_INFO. */
    private static final int TV_MESSAGE_TYPE_EAS_START = 1001;

    public interface OnConnectionStateChangeListener {
        void onConnectionStateChanged(boolean connected);
    }

    public abstract static class TimeShiftPositionCallback {
        public void onTimeShiftStartPositionChanged(String inputId, long timeMs) {
        }

        public void onTimeShiftCurrentPositionChanged(String inputId, long timeMs) {
        }

        public void onTimeShiftLivePositionDelta(String inputId, long timeDeltaMs) {
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<String> mSelectedTracks = new SparseArray<>();
    private AmazonTvInputCallback mCallback;
    private TimeShiftPositionCallback mTimeShiftPositionCallback;
    private String mInputId;
    private Uri mChannelUri;
    private Bundle mTuneParams;
    private boolean mCaptionEnabled;
    private float mStreamVolume = 1.0f;
    private boolean mTimeShiftPaused;
    /** A recording's current position (epoch ms), as of mPositionUptimeMs on the clock; it moves on while playing. */
    private long mPositionMs;
    private long mPositionUptimeMs;
    private final Runnable mReportPosition = new Runnable() {
        @Override
        public void run() {
            if (mTimeShiftPositionCallback != null) {
                mTimeShiftPositionCallback.onTimeShiftCurrentPositionChanged(mInputId, position());
            }
            mHandler.postDelayed(this, 1000);
        }
    };
    private ConflictResolutionGroup mConflictResolution;

    public RemoteTvView(Context context) {
        super(context);
    }

    public RemoteTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(AmazonTvInputCallback callback) {
        mCallback = callback;
    }

    public void setTimeShiftPositionCallback(TimeShiftPositionCallback callback) {
        mTimeShiftPositionCallback = callback;
    }

    public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
    }

    public void setOnUnhandledInputEventListener(TvView.OnUnhandledInputEventListener listener) {
    }

    public void tune(String inputId, Uri channelUri) {
        tune(inputId, channelUri, null);
    }

    public void tune(String inputId, Uri channelUri, Bundle params) {
        mInputId = inputId;
        mChannelUri = channelUri;
        mTuneParams = params;
        mHandler.removeCallbacks(mReportPosition);
        RemoteTvViewService.dispatch(observer -> observer.onTune(inputId, channelUri));
        notifyVideoAvailable(inputId, channelUri);
        notifyAlert(inputId);
    }

    public void timeShiftPlay(String inputId, Uri recordedProgramUri) {
        mInputId = inputId;
        mChannelUri = recordedProgramUri;
        mTimeShiftPaused = false;
        RemoteTvViewService.dispatch(observer -> observer.onTimeShiftPlay(inputId, recordedProgramUri));
        notifyVideoAvailable(inputId, recordedProgramUri);
        notifyRecordingPositions(inputId, recordedProgramUri);
    }

    /**
     * A recording plays with time shift, its positions on its own timeline: it starts at the recorded program's
     * start time (epoch ms), not at the wall clock.
     */
    private void notifyRecordingPositions(String inputId, Uri recordedProgramUri) {
        long start = 0;
        try (Cursor row = getContext().getContentResolver().query(recordedProgramUri,
                new String[] {TvContract.RecordedPrograms.COLUMN_START_TIME_UTC_MILLIS}, null, null, null)) {
            if (row != null && row.moveToFirst()) {
                start = row.getLong(0);
            }
        }
        long startMs = start;
        mHandler.removeCallbacks(mReportPosition);
        mPositionMs = startMs;
        mPositionUptimeMs = SystemClock.uptimeMillis();
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onTimeShiftStatusChanged(inputId, TvInputManager.TIME_SHIFT_STATUS_AVAILABLE);
            }
            if (mTimeShiftPositionCallback != null) {
                mTimeShiftPositionCallback.onTimeShiftStartPositionChanged(inputId, startMs);
            }
        });
        mHandler.post(mReportPosition);
    }

    /** The current position: it has moved on by the time played since it was last taken (none while paused). */
    private long position() {
        long now = SystemClock.uptimeMillis();
        if (!mTimeShiftPaused) {
            mPositionMs += now - mPositionUptimeMs;
        }
        mPositionUptimeMs = now;
        return mPositionMs;
    }

    private void notifyVideoAvailable(String inputId, Uri uri) {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onVideoAvailable(inputId);
            }
        });
        RemoteTvViewService.dispatch(observer -> observer.onVideoAvailable(inputId, uri, true));
    }

    /** An emergency alert on the air (device.TunerChannels) comes with the channel, as the session's TV message. */
    private void notifyAlert(String inputId) {
        String alert = TunerChannels.getAlert();
        if (alert != null) {
            Bundle data = new Bundle();
            data.putString("KEY_EAS_INFO", alert);
            mHandler.post(() -> {
                if (mCallback != null) {
                    mCallback.onTvMessage(inputId, TV_MESSAGE_TYPE_EAS_START, data);
                }
            });
        }
    }

    public void timeShiftPause() {
        position();
        mTimeShiftPaused = true;
        mHandler.removeCallbacks(mReportPosition);
    }

    public void timeShiftResume() {
        position();
        mTimeShiftPaused = false;
        mHandler.removeCallbacks(mReportPosition);
        mHandler.postDelayed(mReportPosition, 1000);
    }

    public void timeShiftSeekTo(long timeMs) {
        position();
        mPositionMs = timeMs;
        String inputId = mInputId;
        mHandler.post(() -> {
            if (mTimeShiftPositionCallback != null) {
                mTimeShiftPositionCallback.onTimeShiftCurrentPositionChanged(inputId, timeMs);
            }
        });
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mInputId = null;
        mChannelUri = null;
        mTuneParams = null;
        mSelectedTracks.clear();
    }

    public void unbind() {
        reset();
    }

    public void disableAutoBinding(boolean disable) {
    }

    public void requestWindowFocus() {
        requestFocus();
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void sendHint(int hint) {
    }

    public void sendInteractiveAppCommand(int command) {
    }

    public void setStreamVolume(float volume) {
        mStreamVolume = volume;
    }

    public void setCaptionEnabled(boolean enabled) {
        mCaptionEnabled = enabled;
    }

    public List<TvTrackInfo> getTracks(int type) {
        return new ArrayList<>();
    }

    public String getSelectedTrack(int type) {
        return mSelectedTracks.get(type);
    }

    public void selectTrack(int type, String trackId) {
        mSelectedTracks.put(type, trackId);
        String inputId = mInputId;
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onTrackSelected(inputId, type, trackId);
            }
        });
    }

    public void requestUnblockContent(TvContentRating unblockedRating) {
        String inputId = mInputId;
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onContentAllowed(inputId);
            }
        });
    }

    public void resolvePlaybackConflict(ConflictResolutionGroup resolution) {
        mConflictResolution = resolution;
    }

    public void setTrickplaySurface(Surface surface) {
    }

    public void setTrickplayTime(long timeMs, int deltaMs) {
    }
}
