/*
 * Holds the player's single current tune, as an input id and content URI, along with facts derived
 * from that URI, and tells registered listeners when it changes. setTunedPlayback records a new
 * tune and classifies the URI as a live channel, a recording or neither. reset clears everything
 * back to an untuned state except the last input id. Calls that change nothing are ignored and
 * send no notification.
 */
package com.amazon.tv.livetv;

import android.content.ContentUris;
import android.net.Uri;

import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.tv.livetv.utils.PlaybackUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of playback state
 */

public class TunedPlaybackState {

    /**
     * Uri.EMPTY marks that nothing is tuned; together with the empty input id it forms the cleared
     * state.
     */
    private static final Uri UNKNOWN_TUNED_URI =  Uri.EMPTY;

    private String mTunedInputId = "";

    private Uri mTunedUri = UNKNOWN_TUNED_URI;

    /**
     * Last tuned input id is not cleared on reset.
     */
    private String mLastTunedInputId = "";

    private String mGcsChannelTifUri = "";

    private long mTunedId = -1;

    private boolean mIsTuned = false;

    private boolean mIsLiveChannelTuned = false;

    private boolean mIsRecordingTuned = false;

    private boolean mIsVideoRenderedOnceAfterTuneRequest = false;

    private final CopyOnWriteArrayList<TunedPlaybackStateChangeListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Requires a real tune as well as a match: with nothing tuned, passing an empty input id and
     * Uri.EMPTY still returns false, because the first two checks reject the cleared values.
     */
    public boolean isCurrentTunedPlayback(String inputId, Uri programUri) {
        return !mTunedInputId.equals("") && !mTunedUri.equals(UNKNOWN_TUNED_URI)
                && mTunedInputId.equals(inputId) && mTunedUri.equals(programUri);
    }

    /**
     * Does nothing when not tuned, so two calls in a row notify listeners only once;
     * mLastTunedInputId is left as it was.
     */
    public void reset() {
        if (mIsTuned) {
            mTunedInputId = "";
            mTunedUri = UNKNOWN_TUNED_URI;
            mTunedId = -1;
            mGcsChannelTifUri = "";
            mIsTuned = false;
            mIsVideoRenderedOnceAfterTuneRequest = false;
            mIsLiveChannelTuned = false;
            mIsRecordingTuned = false;
            notifyPlaybackStateChanged();
        }
    }

    public void setTunedPlayback(String inputIdStr, Uri uri) {
        // The id is normalised first, so the stored id and the change check below both use the
        // original input id rather than the one passed in.
        inputIdStr = ProviderManager.getOriginalInputId(inputIdStr);

        // uri must not be null here, because equals is called on it.
        if (inputIdStr.equals(mTunedInputId) && uri.equals(mTunedUri)) {
            // Do nothing if uri and inputId are not changing
            return;
        }

        mLastTunedInputId = inputIdStr;
        mTunedInputId = inputIdStr;
        mTunedUri = uri;
        mIsTuned = true;
        // Each new tune clears the render flag; setVideoRenderedOnceAfterTuneRequest sets it again
        // later and sends no notification.
        mIsVideoRenderedOnceAfterTuneRequest = false;
        mIsLiveChannelTuned = PlaybackUtils.isLiveChannelUri(uri);
        mIsRecordingTuned = PlaybackUtils.isValidRecordedProgramUri(uri);

        if (mIsLiveChannelTuned) {
            // parseId reads the last path segment as the id and gives -1 when there is none; in
            // that case no station item URI is built.
            mTunedId = ContentUris.parseId(uri);
            if (mTunedId == -1) {
                mGcsChannelTifUri = "";
            } else {
                mGcsChannelTifUri = UriContract.buildStationItemFromTifId(mTunedId);
            }

        } else if (mIsRecordingTuned) {
            // A recording keeps its numeric id but gets no station URI, which is built only in the
            // live-channel branch.
            mTunedId = ContentUris.parseId(uri);
            mGcsChannelTifUri = "";
        }
        else {
            mTunedId = -1;
            mGcsChannelTifUri = "";
        }
        notifyPlaybackStateChanged();
    }

    public void registerPlaybackStateChangeListener(TunedPlaybackStateChangeListener listener) {
        // addIfAbsent keeps a listener from being registered twice and so from being called twice
        // for one change.
        mListeners.addIfAbsent(listener);
    }

    public void unregisterPlaybackStateChangeListener(TunedPlaybackStateChangeListener listener) {
        mListeners.remove(listener);
    }

    private void notifyPlaybackStateChanged() {
        // CopyOnWriteArrayList iterates over a snapshot, so a listener may unregister itself
        // inside the callback without breaking this loop.
        for (TunedPlaybackStateChangeListener l : mListeners) {
            l.onTunedPlaybackStateChanged();
        }
    }

    // ===== Getters & Setters + toString() =====

    @Override
    public String toString() {
        return "TunedPlaybackState(mTunedInputId=" + this.getTunedInputId() + ", mLastTunedInputId=" + this.getLastTunedInputId() + ", mTunedUri=" + this.mTunedUri + ", mGcsChannelTifUri=" + this.getGcsChannelTifUri() + ", mTunedId=" + this.getTunedId() + ", mIsTuned=" + this.isTuned() + ", mIsLiveChannelTuned=" + this.isLiveChannelTuned() + ", mIsRecordingTuned=" + this.isRecordingTuned() + ", mIsVideoRenderedOnceAfterTuneRequest=" + this.isVideoRenderedOnceAfterTuneRequest() + ", mListeners=" + this.mListeners + ")";
    }

    public String getTunedInputId() {
        return mTunedInputId;
    }

    public String getLastTunedInputId() {
        return mLastTunedInputId;
    }

    public String getGcsChannelTifUri() {
        return mGcsChannelTifUri;
    }

    public long getTunedId() {
        return mTunedId;
    }

    public boolean isTuned() {
        return mIsTuned;
    }

    public boolean isLiveChannelTuned() {
        return mIsLiveChannelTuned;
    }

    public boolean isRecordingTuned() {
        return mIsRecordingTuned;
    }

    public boolean isVideoRenderedOnceAfterTuneRequest() {
        return mIsVideoRenderedOnceAfterTuneRequest;
    }

    public void setVideoRenderedOnceAfterTuneRequest(boolean value) {
        mIsVideoRenderedOnceAfterTuneRequest = value;
    }

    public interface TunedPlaybackStateChangeListener {
        void onTunedPlaybackStateChanged();
    }
}
