/*
 * Picks the channel that the guide should focus first. It keeps several candidate ids, where -1 or
 * a null station means unset, and resolves them in fixed priority: intent, current tuning, last
 * focused station, last tuned. A TunedPlaybackState change overwrites the current tuning id, while
 * the setters log each old and new value through one generic helper. Two reset methods clear
 * different subsets of this state.
 */
package com.amazon.tv.livetv.guide;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.TunedPlaybackState;

/**
 * Manages which station the guide should initially be focused on
 */
public class GuideDefaultFocusManager implements TunedPlaybackState.TunedPlaybackStateChangeListener {
    private static final String TAG = "GuideDefaultFocusMng";

    private final TunedPlaybackState mTunedPlaybackState;

    /**
     * Each long id uses -1 for unset, so -1 can never be treated as a real channel.
     */
    private long mIntentFocusChannelId = -1;
    private long mCurrentTuningFocusChannelId = -1;
    private long mLastTunedChannelId = -1;
    private Station mLastFocusedStation = null;
    /**
     * Only stored, returned and cleared by both resets; the priority lookup below does not read
     * it.
     */
    private String mPreferFocusGroupUri = null;
    private boolean mIsRecommendationRowInFocus = false;

    public GuideDefaultFocusManager(TunedPlaybackState tunedPlaybackState) {
        this.mTunedPlaybackState = tunedPlaybackState;
    }
    /**
     * Resets any state related to which station we prefer to focus on by default.
     */
    public void resetFocusChannelIdInfo() {
        // Last tuned id and last focused station are kept, so focus can still fall back to them
        // afterwards.
        Log.i(TAG, "Resetting focus channel id info");
        mCurrentTuningFocusChannelId = -1;
        mIntentFocusChannelId = -1;
        mPreferFocusGroupUri = null;
    }

    public void resetAllChannelStationGroupAndTunedPlaybackStateTrackers() {
        mIntentFocusChannelId = -1;
        mCurrentTuningFocusChannelId = -1;
        mLastTunedChannelId = -1;
        mLastFocusedStation = null;
        mPreferFocusGroupUri = null;
        // Unlike the partial reset, this also clears the shared playback state object.
        mTunedPlaybackState.reset();
    }

    /**
     * Returns the channel to focus on in this order: intent tuned channel, current tuning channel,
     * guide focused channel, last tuned channel.
     *
     * @return the channel ID of the station to which focus should be given
     */
    public long getFocusedChannelTifId() {

        // Example: intent -1, current tuning 42 and a last focused station with id 7 return 42,
        // because the first valid source wins.
        if (hasValidIntentFocusChannelId()) {
            Log.i(TAG, "Focus on channel passed in through Intent." + mIntentFocusChannelId);
            return mIntentFocusChannelId;

        } else if (hasValidCurrentTuningChannelId()) {
            Log.i(TAG, "Focus on current tuning station." + mCurrentTuningFocusChannelId);
            return mCurrentTuningFocusChannelId;

        } else if (hasValidLastFocusedStation()) {
            Log.i(TAG, "Focus on most recently focused station." + mLastFocusedStation.getTifChannelId());
            return mLastFocusedStation.getTifChannelId();

        } else if (hasValidLastTunedChannelId()) {
            Log.i(TAG, "Focus on most recently tuned station." + mLastTunedChannelId);
            return mLastTunedChannelId;
        }

        Log.i(TAG, "Fallback to default invalid channelId " + -1);
        return -1;
    }

    /**
     * Runs the full lookup, including its logging, on every call.
     */
    public boolean hasValidFocusedChannelId() {
        return getFocusedChannelTifId() != -1;
    }

    public boolean hasValidCurrentTuningChannelId() {
        return mCurrentTuningFocusChannelId != -1;
    }

    public boolean hasValidIntentFocusChannelId() {
        return mIntentFocusChannelId != -1;
    }

    public boolean hasValidLastFocusedStation() {
        return mLastFocusedStation != null;
    }

    private boolean hasValidLastTunedChannelId() {
        return mLastTunedChannelId != -1;
    }

    public long getIntentFocusChannelId() {
        return mIntentFocusChannelId;
    }

    /**
     * The station is read without a null check, so call this only when
     * hasValidLastFocusedStation() is true.
     */
    public long getLastFocusedChannelId() {
        return mLastFocusedStation.getTifChannelId();
    }

    @Override
    public void onTunedPlaybackStateChanged() {
        // Unlike setCurrentTuningFocusChannelId, this leaves the last tuned id unchanged.
        mCurrentTuningFocusChannelId = mTunedPlaybackState.getTunedId();
    }

    public String getPreferFocusGroupUri() {
        return mPreferFocusGroupUri;
    }

    public void setIntentFocusChannelId(long intentFocusChannelId) {
        this.mIntentFocusChannelId = intentFocusChannelId;
    }

    public void setCurrentTuningFocusChannelId(long currentTuningFocusChannelId) {
        logAndSetProperty("current tuned station", mCurrentTuningFocusChannelId, currentTuningFocusChannelId,
                this::setCurrentTuningFocusChannelIdInternal);
        // also update the last tuned channel ID if we're landing on a channel
        if (currentTuningFocusChannelId != -1) {
            Log.i(TAG, "Tuned to valid channel -- also updating last tuned channel ID");
            logAndSetProperty("last tuned channel ID", mLastTunedChannelId, currentTuningFocusChannelId,
                    this::setLastTunedChannelIdInternal);
        }
    }

    private void setCurrentTuningFocusChannelIdInternal(long currentTuningFocusChannelId) {
        mCurrentTuningFocusChannelId = currentTuningFocusChannelId;
    }

    public void setLastFocusedStation(Station lastFocusedStation) {
        logAndSetProperty("last focused station", mLastFocusedStation, lastFocusedStation,
                this::setLastFocusedStationInternal);
    }

    private void setLastFocusedStationInternal(@Nullable Station lastFocusedStation) {
        mLastFocusedStation = lastFocusedStation;
    }

    public void setLastTunedStation(@Nullable Station lastTunedStation) {
        // A null station clears the last tuned id to -1.
        final long lastTunedChannelId = lastTunedStation != null ? lastTunedStation.getTifChannelId() : -1;
        logAndSetProperty("last tuned channel ID", mLastTunedChannelId, lastTunedChannelId,
                this::setLastTunedChannelIdInternal);
    }

    private void setLastTunedChannelIdInternal(long lastTunedChannelId) {
        mLastTunedChannelId = lastTunedChannelId;
    }

    public void setPreferFocusGroupUri(String preferFocusGroupUri) {
        mPreferFocusGroupUri = preferFocusGroupUri;
    }

    public boolean isRecommendationRowInFocus() {
        return mIsRecommendationRowInFocus;
    }

    /**
     * Independent of the channel lookup; only this flag's own getter reads it.
     */
    public void setRecommendationRowFocus(boolean isRecommendationRowInFocus) {
        this.mIsRecommendationRowInFocus = isRecommendationRowInFocus;
    }

    /**
     * The long ids are boxed to Long here, and each station is logged through its toString.
     */
    private <T> void logAndSetProperty(String propertyName, T oldPropertyValue, T newPropertyValue,
                                   Consumer<T> propertySetter) {
        Log.i(TAG, "Updating " + propertyName + " from [" + oldPropertyValue + "] to [" +
                newPropertyValue + "]");
        propertySetter.accept(newPropertyValue);
    }
}
