/*
 * A settings screen that steps an analog channel's tuning frequency offset through a list of
 * allowed offsets taken from the launching intent, and retunes a RemoteTvView after each step.
 * parseIntent reads the starting offset, the allowed offsets and the playback target, and
 * initProgress finds the starting index and the index of the zero offset. D-pad left and right,
 * while the frequency row has focus, move one index and call tuneWithOffset. tuneWithOffset hides
 * and mutes the view, resets the playable state and tunes with the new offset. FrequencyTvCallback
 * feeds playback events into a PlayableStateTracker, and the view is shown and audio focus
 * requested only once that tracker reports video as playable. onStart installs the callback and
 * tunes, and onStop tears the session down and reports the step count.
 */
package com.amazon.tv.livetv.feature_change_channel_frequency;

import amazon.media.tv.AmazonTvInputCallback;
import amazon.media.tv.RemoteTvView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.tv.TvContentRating;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.metrics.CounterMetric;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.utils.FailFast;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.PlayableStateTracker;
import com.amazon.tv.livetv.utils.Toaster;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ChannelManualFrequencyActivity extends Activity {



    //===========================================================================
    //
    //  Constants
    //
    //===========================================================================

    private static final String TAG = "ChannelManualActivity";

    private TextView mSignalStrength;

    /**
     * Incremented once for each step adjustFrequency actually makes. It is reset in every onStart
     * and reported in onStop with the final offset as metadata, so each visible session reports
     * its own count.
     */
    private final CounterMetric mFrequencyChangedMetrics =
            Metrics.getChannelFrequencyChangedEvent();
    /**
     * True only between onResume and onPause. While it is false, requestAudioFocus returns at
     * once, so the view can become visible but stays at the volume last set, which is muted after
     * any tune.
     */
    private boolean mEnableRequestAudioFocus = false;
    ///
    // Current Frequency offset can be positive, negative, zero
    ///
    private float mCurrentOffset = 0.0f;

    ///
    // All supported offsets, taken from the intent extras
    ///
    private float[] mSupportedOffset = null;

    ///
    // keep the index of supported zero frequency in supported set
    // then simplified offset can be got by mCurrentIndex - mAnchorIndex
    ///
    private int mAnchorIndex = 0;

    ///
    // Current Index in supported offset set
    ///
    private int mCurrentIndex = 0;

    ///
    // Default Index in supported offset set
    ///
    private int mDefaultIndex = 0;

    private Button mResetButton;

    private Button mGoToChannelButton;

    private View mFrequencyLayout;

    private TextView mFrequencyTile;

    private RemoteTvView mTvView;

    private SeekBar mFrequencySelector;

    private TextView mFrequencyText;

    private AudioManager mAudioManager;

    /**
     * The input id and channel URI come from the intent extras and are passed to every tune call.
     * The TIF channel id is used only by the Go to channel button.
     */
    private String mPlaybackInputId;

    private long mTifChannelId;

    private Uri mPlaybackUri;

    /**
     * Holds the activity through a WeakReference, so the AudioManager keeping this listener does
     * not keep the activity reachable. The same instance is used for every request and for
     * abandonAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioFocusChangeListener(new WeakReference<>(this));

    /**
     * Reset before every tune, so allowed or available flags from the previous offset cannot bring
     * the view back before the new tune reports its own state.
     */
    private final PlayableStateTracker mPlayableStateTracker = new PlayableStateTracker();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_manual_frequency_activity);
        // parseIntent must run before the seek bar is set up below, because it fills
        // mSupportedOffset and mCurrentIndex.
        parseIntent(getIntent());
        mTvView = (RemoteTvView) findViewById(R.id.tv_view_frequency);
        mTvView.setZOrderOnTop(false);
        mFrequencyText = findViewById(R.id.frequency_text);
        mFrequencySelector = findViewById(R.id.frequency_progress);
        mResetButton = findViewById(R.id.frequency_reset);
        mGoToChannelButton = findViewById(R.id.go_to_channel);
        mFrequencyLayout = findViewById(R.id.frequency_layout);
        mFrequencyTile = findViewById(R.id.frequency_title);
        mSignalStrength = findViewById(R.id.signal_strength);

        mFrequencySelector.setEnabled(true);
        // Progress is used directly as an index into mSupportedOffset. For example, five offsets
        // give a range of 0 to 4.
        mFrequencySelector.setMax(mSupportedOffset.length - 1);
        mFrequencySelector.setProgress(mCurrentIndex);
        mAudioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset goes back to the index whose offset matched the one the activity was
                // opened with, which need not be zero. It retunes and reports its own metric
                // without incrementing the step counter.
                mCurrentIndex = mDefaultIndex;
                mCurrentOffset = mSupportedOffset[mDefaultIndex];
                tuneWithOffset();
                Metrics.getResetChannelFrequencyEvent().report();
            }
        });

        mFrequencyLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The title colour follows the row's focus. The same focus also decides in
                // onKeyDown whether left and right change the frequency.
                mFrequencyTile.setTextColor(
                        v.getResources().getColor(hasFocus
                                ? R.color.settings_button_text_focused
                                : R.color.settings_button_text_unfocused));
            }
        });

        mGoToChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts playback of the channel from the intent, tagged with the live-settings
                // ingress name.
                ActivityStarter.startPlayback(getBaseContext(), mTifChannelId,
                        MetricConstants$Ingress.LIVE_SETTINGS.getName());
                Metrics.getGoToChannelFromManualTuneEvent().report();
            }
        });
    }

    /**
     * Sets the offset fields and the playback target only when extras are present. Without extras
     * it reports the failure through FailFast and finishes the activity.
     */
    private void parseIntent(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            mCurrentOffset = bundle.getFloat("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET");
            mSupportedOffset = bundle.getFloatArray("supported_offset");
            mPlaybackInputId = bundle.getString("inputId");
            mPlaybackUri = Uri.parse(bundle.getString("channelUri"));
            mTifChannelId = bundle.getLong("channelTifId");

            // Runs only after both the current offset and the allowed offsets are read, because it
            // matches one against the other.
            initProgress();
        } else {
            FailFast.failFastWithWTF(TAG, "Error receiving intent without necessary data, exiting activity");
            finish();
        }
    }

    /**
     * setIntent makes later getIntent calls return this intent. parseIntent replaces the offsets
     * and target but does not tune; the new values take effect at the next tuneWithOffset, such as
     * the one in onStart.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        parseIntent(newIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is installed before tuning so the events for this tune reach the
        // playable-state tracker.
        mTvView.setCallback(new FrequencyTvCallback(this));
        tuneWithOffset();
        mFrequencyChangedMetrics.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the TV view window focus each time the activity resumes.
        mTvView.requestWindowFocus();
        mEnableRequestAudioFocus = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEnableRequestAudioFocus = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The callback is cleared before unbind and reset, so events from the ending session no
        // longer reach the activity.
        mTvView.setCallback(null);
        mTvView.unbind();
        mTvView.reset();
        // Abandons focus through the full-loss path, which also mutes the stream.
        abandonAudioFocus();
        // The metadata records the offset in use when the session ends, alongside the number of
        // steps taken.
        mFrequencyChangedMetrics.addMetaData("tuneOffset", String.valueOf(mCurrentOffset));
        mFrequencyChangedMetrics.report();
    }

    /**
     * Compares every entry using exact float equality. If several entries match, the last one
     * wins. If none matches, mCurrentIndex and mDefaultIndex keep their previous values, which are
     * 0 on the first parse. For example, offsets {-2, -1, 0, 1, 2} with a current offset of 1 give
     * a current and default index of 3 and an anchor of 2.
     */
    private void initProgress() {
        for (int i=0; i< mSupportedOffset.length; i++) {
            if(mCurrentOffset == mSupportedOffset[i]) {
                mCurrentIndex = i;
                mDefaultIndex = i;
            }
            if (0.0f == mSupportedOffset[i]) {
                mAnchorIndex = i;
            }
        }
    }

    /**
     * The value shown is the distance in steps from the zero entry, not the float offset. With
     * offsets {-0.5, 0, 0.5}, index 2 shows 1 and index 0 shows -1.
     */
    private int getCurrentSimplifiedOffset(int currentIndex) {
        return currentIndex - mAnchorIndex;
    }

    /**
     * Left and right are reported as handled whenever they reach here, even when the frequency row
     * lacks focus. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        switch (keycode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            {
                if (mFrequencyLayout.hasFocus()) {
                    adjustFrequency(false);
                }
                return true;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                if (mFrequencyLayout.hasFocus()) {
                    adjustFrequency(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keycode, keyEvent);
    }

    /**
     * Moves exactly one index and stops at either end. For example, at the last index a right
     * press does nothing: there is no retune and no metric increment.
     */
    private void adjustFrequency(boolean up) {
        String.format("Called to %s frequency offset", up ? "increase" : "decrease");
        if (up) {
            if (mCurrentIndex < mSupportedOffset.length - 1) {
                // The pre-increment moves the index before the read, so the offset and the index
                // always stay in step.
                mCurrentOffset = mSupportedOffset[++mCurrentIndex];
                tuneWithOffset();
                mFrequencyChangedMetrics.increment();
            }
        } else {
            if (mCurrentIndex > 0) {
                mCurrentOffset = mSupportedOffset[--mCurrentIndex];
                tuneWithOffset();
                mFrequencyChangedMetrics.increment();
            }
        }
    }


    /**
     * The order matters. The view is hidden and muted, and the tracker reset, before tuning, so
     * the view reappears only after the new tune reports content allowed and video available.
     */
    private void tuneWithOffset() {
        hideTvView(false);
        mPlayableStateTracker.reset();
        updateProgress();
        Bundle bundle = new Bundle();
        // The offset travels to the input inside the tune bundle under the analog tuning offset
        // key.
        bundle.putFloat("amazon.media.tv.ANALOG_TUNING_FREQUENCY_OFFSET", mCurrentOffset);
        mTvView.tune(mPlaybackInputId, mPlaybackUri, bundle);
        mTvView.sendHint(1);
    }

    @SuppressLint("DefaultLocale")
    private void updateProgress() {
        mFrequencySelector.setProgress(mCurrentIndex);
        // The text shows the integer step distance from zero, computed by
        // getCurrentSimplifiedOffset, not the raw float offset.
        mFrequencyText.setText(String.format("%d", this.getCurrentSimplifiedOffset(mCurrentIndex)));
    }

    /**
     * Maps each audio focus state to the TV view's stream volume: gain sets 1.0, transient loss
     * sets 0, and ducking sets 0.3. It is called by the focus listener, by abandonAudioFocus and
     * with the result of requestAudioFocus. Other values leave the volume unchanged.
     */
    void setVolumeByAudioFocusStatus(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                String.format("setStreamVolume to %f", 1.0f);
                mTvView.setStreamVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A full loss releases this listener's focus before the case below mutes the
                // stream.
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                // fall through: a full loss also mutes
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                String.format("setStreamVolume to %f", 0.0f);
                mTvView.setStreamVolume(0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                String.format("setStreamVolume to %f", 0.3f);
                mTvView.setStreamVolume(0.3f);
                break;
            default:
                String.format("Unhandled audio focus state: %d", focusChange);
        }
    }

    /**
     * Called after each allowed or available event. Focus is requested before the view becomes
     * visible, and the signal label changes to good only when the tracker reports video as
     * playable.
     */
    void attemptShowTvView() {
        if (mPlayableStateTracker.isVideoPlayable()) {
            requestAudioFocus();
            mTvView.setVisibility(View.VISIBLE);
            mSignalStrength.setText(R.string.channel_mng_detail_signal_strength_good);
        } else {
            Log.i(TAG, "Channel is not ready to play. Cannot show TvView.");
        }
    }

    /**
     * Used both at the start of every tune (with false, giving the unavailable label) and on
     * weak-signal events (with true, giving the poor label). It always mutes through
     * abandonAudioFocus.
     */
    void hideTvView(boolean weakSignal) {
        abandonAudioFocus();
        mTvView.setVisibility(View.INVISIBLE);
        if (weakSignal) {
            mSignalStrength.setText(R.string.channel_mng_detail_signal_strength_poor);
        } else {
            mSignalStrength.setText(R.string.channel_mng_detail_signal_strength_unavailable);
        }
    }

    void abandonAudioFocus() {
        // Goes through the full-loss case, so one call both abandons focus with the shared
        // listener and sets the volume to 0.
        setVolumeByAudioFocusStatus(AudioManager.AUDIOFOCUS_LOSS);
    }

    /**
     * Does nothing unless the activity is resumed. From Android O onward it uses an
     * AudioFocusRequest for media playback; older versions request focus on the music stream. Only
     * a granted result unmutes to 1.0. Any other result takes the full-loss path, which abandons
     * focus and mutes.
     */
    void requestAudioFocus() {
        int focusGranted;
        if (!mEnableRequestAudioFocus) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            AudioFocusRequest focusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(attrs)
                    .build();
            focusGranted = mAudioManager.requestAudioFocus(focusRequest);
        } else {
            focusGranted = mAudioManager.requestAudioFocus(
                    mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        setVolumeByAudioFocusStatus(focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                                    ? AudioManager.AUDIOFOCUS_GAIN
                                    : AudioManager.AUDIOFOCUS_LOSS);
    }

    /**
     * Forwards focus changes to the activity while it is still reachable and drops them otherwise.
     */
    static class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        private final WeakReference<ChannelManualFrequencyActivity> mActivityRef;

        public AudioFocusChangeListener(
                WeakReference<ChannelManualFrequencyActivity> activityRef) {
            mActivityRef = activityRef;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mActivityRef.get() != null) {
                mActivityRef.get().setVolumeByAudioFocusStatus(focusChange);
            }
        }
    }

    /**
     * Holds the activity weakly. Each callback updates the shared PlayableStateTracker before
     * showing or hiding the view, so the tracker's state is what attemptShowTvView checks.
     */
    static class FrequencyTvCallback extends AmazonTvInputCallback {

        final WeakReference<ChannelManualFrequencyActivity> mActivityRef;

        FrequencyTvCallback(ChannelManualFrequencyActivity activity) {
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onContentAllowed(String inputId) {
            String.format("onContentAllowed(%s)", inputId);
            ChannelManualFrequencyActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mPlayableStateTracker.setContentAllowed(true);
                activity.attemptShowTvView();
            }
        }

        @Override
        public void onVideoAvailable(String inputId) {
            String.format("onVideoAvailable(%s)", inputId);
            ChannelManualFrequencyActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mPlayableStateTracker.setVideoAvailable(true);
                activity.attemptShowTvView();
            }
        }

        /**
         * Always marks video as unavailable, but only a weak-signal reason hides the view, sets
         * the poor label and shows the long toast. Other reasons leave the view as it is.
         */
        @Override
        public void onVideoUnavailable(String inputId, int reason) {
            String.format("onVideoUnavailable(%s): %d", inputId, reason);
            ChannelManualFrequencyActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mPlayableStateTracker.setVideoAvailable(false);
                if (reason == TvInputManager.VIDEO_UNAVAILABLE_REASON_WEAK_SIGNAL) {
                    activity.hideTvView(true);
                    Toaster.toast(
                            activity.getApplicationContext(),
                            activity.getResources().getString(R.string.weak_antenna_signal_message),
                            Toast.LENGTH_LONG);
                }
            }
        }

        /**
         * Marking content as not allowed keeps attemptShowTvView from reshowing the view until a
         * later allowed event arrives.
         */
        @Override
        public void onContentBlocked(String inputId, TvContentRating rating) {
            String.format("onContentBlocked(%s, %s)", inputId, rating.flattenToString());
            ChannelManualFrequencyActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mPlayableStateTracker.setContentAllowed(false);
                activity.hideTvView(false);
            }
        }

        /**
         * Compares the offset reported by the input with mCurrentOffset using exact float equality
         * and logs a warning on a mismatch. It changes no state, and the offsets array is only
         * formatted.
         */
        public void onFrequencyManualTuneInfo(String inputId, float[] offsets, float offset) {
            String.format("onFrequencyManualTuneInfo(%s, %s, %f)",
                    inputId, Arrays.toString(offsets), offset);
            if (mActivityRef.get() != null) {
                ChannelManualFrequencyActivity activity = mActivityRef.get();
                if (activity.mCurrentOffset == offset) {
                    String.format("Successfully set frequency offset to: %f", offset);
                } else {
                    Log.w(TAG, String.format("Failed to set frequency offset to: %f", offset));
                }
            }
        }
    }
}
